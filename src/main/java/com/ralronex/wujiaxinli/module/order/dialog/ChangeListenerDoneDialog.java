/*
 * Shows a centred confirmation dialog at 80% of the screen width, with overrides that return false
 * for tap-outside cancelling and for the back key, so its close icon and its confirm button are
 * the only exits built here. Each button first dismisses the dialog and then reports cancel or
 * confirm to the inherited dialogCallback, if one has been set.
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
 * 更换咨询师成功
 */
public class ChangeListenerDoneDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_change_listener_done;
    }

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView(@NonNull View root) {
        root.findViewById(R.id.iv_close).setOnClickListener(this);
        root.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            // dismissAllowingStateLoss lets the dismissal go ahead even after the host has saved
            // its state, where plain dismiss would throw.
            dismissAllowingStateLoss();
            if (dialogCallback != null) {
                dialogCallback.cancel();
            }
        } else if (id == R.id.tv_sure) {
            dismissAllowingStateLoss();
            if (dialogCallback != null) {
                dialogCallback.confirm();
            }
        }
        // Tracking runs after every click, including a view id that matches neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
