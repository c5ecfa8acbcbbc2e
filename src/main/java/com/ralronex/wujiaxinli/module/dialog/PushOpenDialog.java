/*
 * Shows a fixed prompt with a close control and a confirm button, built on the shared
 * BaseDialogFragment, whose hook methods supply the layout, width ratio, outside-touch and
 * back-key settings, gravity and vertical offset. initView looks up the views and sends both
 * clicks to the inherited dialogCallback. The dialog never dismisses itself, so closing is left to
 * whoever handles the callback.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PushOpenDialog extends BaseDialogFragment {
    public View closeView;
    public TextView sureView;
    public TextView titleView;

    public static PushOpenDialog newInstance() {
        PushOpenDialog dialog = new PushOpenDialog();
        return dialog;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_push_open;
    }
    @Override
    public float getWidthRatio() {
        return 0.72f;
    }
    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }
    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }
    @Override
    public void initView(View view) {
        closeView = view.findViewById(R.id.fl_close);
        sureView = (TextView) view.findViewById(R.id.tv_sure);
        titleView = (TextView) view.findViewById(R.id.tv_title);

        // Close maps to cancel. The dialog stays on screen unless the callback dismisses it.
        closeView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The callback is optional. With none set, the click only reaches the analytics
                // tracking call.
                if (dialogCallback != null){
                    dialogCallback.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm maps to confirm, with the same null check and tracking as the close control.
        sureView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (dialogCallback != null){
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // This is a negative offset handed to the base class, which decides how it shifts the
        // window. It matches PushOpenDialogV2.
        return -150;
    }
}
