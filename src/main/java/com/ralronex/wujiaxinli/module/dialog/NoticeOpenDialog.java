/*
 * Shows a prompt with a confirm button and a close icon, each of which only forwards to the
 * caller's ActionListener. Width and position are set in onStart, once the dialog window exists.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;

public class NoticeOpenDialog extends BaseDialogFragment {

    private ImageView closeView;
    private TextView sureView, titleView;
    private ActionListener callback;

    public static NoticeOpenDialog newInstance() {
        return new NoticeOpenDialog();
    }


    /**
     * Returns this for chaining; with no callback set, both controls do nothing.
     */
    public NoticeOpenDialog setCallback(ActionListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        closeView = view.findViewById(R.id.iv_close);
        sureView = view.findViewById(R.id.tv_sure);
        titleView = view.findViewById(R.id.tv_title);

        // The close icon reports onCancel(), the same callback the other dialogs use for their
        // cancel text button.
        closeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancel();
            }
        });

        sureView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onSure();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Shifts the window 100 px from its default vertical position; the setLayout call after it
        // applies the change.
        getDialog().getWindow().getAttributes().y = -100;
        // Makes the window 80% of the display width, for example 864 px on a 1080 px display, with
        // its height wrapped to the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_notice_open;
    }

}
