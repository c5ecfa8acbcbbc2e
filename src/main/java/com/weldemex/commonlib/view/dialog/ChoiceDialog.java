package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.weldemex.commonlib.R;

/**
 * Asks whether a lesson that has both plays as video or as audio: a video, an audio and a cancel
 * button, each handed to the ChoiceDialogListener, which closes the dialog itself.
 */
public class ChoiceDialog extends BaseDialogFragment {

    public interface ChoiceDialogListener {
        void onVideoClick(ChoiceDialog choiceDialog, View v);

        void onCancelClick(ChoiceDialog choiceDialog, View v);

        void onAudioClick(ChoiceDialog choiceDialog, View v);
    }

    public ChoiceDialogListener listener;

    public void setListener(ChoiceDialogListener listener) {
        this.listener = listener;
    }

    public void dismissDialog(FragmentManager manager) {
        dismissIfShowing(manager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choice;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_video).setOnClickListener(v -> listener.onVideoClick(this, v));
        view.findViewById(R.id.tv_audio).setOnClickListener(v -> listener.onAudioClick(this, v));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> listener.onCancelClick(this, v));
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
