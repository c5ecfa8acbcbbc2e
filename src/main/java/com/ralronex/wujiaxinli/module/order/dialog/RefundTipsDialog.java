/*
 * Asks the user, in a centred dialog at 80% width, whether to take a refund or to change the
 * counsellor instead, and passes the answer to a RefundChoiceListener. The caller sets the
 * listener through setCallback before the dialog is shown. Either button dismisses the dialog and
 * then calls onChoice with false for a refund or true for a change. A tap outside closes it
 * without reporting any choice.
 */
package com.ralronex.wujiaxinli.module.order.dialog;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 退款提示弹窗
 */
public class RefundTipsDialog extends BaseDialogFragment implements View.OnClickListener {

    public RefundTipsDialog() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refund_tips;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * Public and possibly null; onClick checks it, so without a listener the user's choice is
     * simply dropped.
     */
    public RefundChoiceListener callback;

    public void setCallback(RefundChoiceListener callback) {
        this.callback = callback;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(@NonNull View root) {
        root.findViewById(R.id.refund).setOnClickListener(this);
        root.findViewById(R.id.change_listener).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.refund) {
            this.dismissAllowingStateLoss();
            if (callback != null) {
                // false stands for the refund choice, as the listener's contract defines.
                callback.onChoice(false);
            }
        } else if (id == R.id.change_listener) {
            this.dismissAllowingStateLoss();
            if (callback != null) {
                callback.onChoice(true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called at most once per button click, after the dismissal has been requested.
     */
    public interface RefundChoiceListener {
        /**
         * 选择结果 false = 退款 true = 更换咨询师
         */
        void onChoice(boolean change);
    }
}
