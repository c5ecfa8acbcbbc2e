/*
 * Asks the user to confirm deleting their account, showing the session user's mobile number in the
 * message. Clicks on cancel and confirm go to the caller's ActionListener; the handlers here do
 * nothing else.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.UserSession;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;

public class LogOffDialog extends BaseDialogFragment {

    private TextView cancelView, sureView, contentView, content1View, protocolTitleView;
    private ActionListener callback;

    public static LogOffDialog newInstance() {
        return new LogOffDialog();
    }

    /**
     * Returns this so it can be chained after newInstance(); with no callback set, both buttons do
     * nothing.
     */
    public LogOffDialog setCallback(ActionListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        cancelView = view.findViewById(R.id.tv_cancel);
        sureView = view.findViewById(R.id.tv_sure);
        contentView = view.findViewById(R.id.tv_content);
        content1View = view.findViewById(R.id.tv_content1);
        protocolTitleView = view.findViewById(R.id.tv_protocol_title);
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
        protocolTitleView.setText(getString(R.string.account_log_off_title));
        // The mobile number is formatted into the account_log_off_content string resource.
        String phone = UserSession.getUser().getMobile();
        contentView.setText(getString(R.string.account_log_off_content,phone));
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizes the window to 80% of the display width and to the content's height. For example, a
        // 1080 px wide display gives 864 px.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_log_off;
    }

}
