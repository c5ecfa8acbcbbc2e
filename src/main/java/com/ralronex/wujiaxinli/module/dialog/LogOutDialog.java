/*
 * Shows a logout confirmation whose cancel and confirm buttons only forward to the caller's
 * ActionListener. It sizes itself in onStart, once the dialog window exists.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;

public class LogOutDialog extends BaseDialogFragment {

    private TextView cancelView, sureView, titleView;
    private ActionListener callback;

    public static LogOutDialog newInstance(){
        return new LogOutDialog();
    }


    /**
     * Returns this for chaining; a null callback turns both buttons into no-ops.
     */
    public LogOutDialog setCallback(ActionListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        cancelView = view.findViewById(R.id.tv_cancel);
        sureView = view.findViewById(R.id.tv_sure);
        titleView = view.findViewById(R.id.tv_title);

        cancelView.setOnClickListener(v -> {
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
        // Moves the window 100 px away from its default vertical position. setLayout on the next
        // line reapplies the window attributes, so this change takes effect.
        getDialog().getWindow().getAttributes().y = -100;
        // The width is 80% of the display, and the height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_log_out;
    }

}
