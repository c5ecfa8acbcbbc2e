/*
 * Confirmation pop-up for an order that forwards its two buttons to the inherited dialogCallback
 * and then closes itself. It takes 82% of the width with a vertical offset of -150 from
 * getYOffset, ignores touches outside, and still reacts to the back key.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OrderSendDialog extends BaseDialogFragment {
    public TextView confirmButton;
    public TextView titleText;
    public TextView contentText;
    public View closeView;

    public static OrderSendDialog newInstance() {
        OrderSendDialog orderSendDialog = new OrderSendDialog();
        return orderSendDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_send;
    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public float getWidthRatio() {
        return 0.82f;
    }

    @Override
    public int getYOffset() {
        return -150;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        // Only the two buttons and the back key close it.
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void initView(View view) {
        closeView = view.findViewById(R.id.fl_close);
        confirmButton = (TextView) view.findViewById(R.id.tv_sure);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        contentText = (TextView) view.findViewById(R.id.tv_content);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Callback first, then dismiss; with no dialogCallback the button just closes the
                // dialog.
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Same order as the close area, but reports confirm instead of cancel.
                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                dismissAllowingStateLoss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

}
