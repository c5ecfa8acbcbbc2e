/*
 * Shows a centered, non-full-screen dialog built from the dialog_level_task layout, whose tv_sure
 * view closes it and then notifies the optional dialogCallback; layout, width ratio, vertical
 * offset, gravity and dismissal flags are handed to BaseDialogFragment through the overridden
 * getters.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LevelTaskDialog extends BaseDialogFragment {
    public TextView tvSure;


    public static LevelTaskDialog newInstance() {
        return new LevelTaskDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_level_task;
    }

    public int getAnimationStyle() {
        return 0;
    }

    @Override
    public float getWidthRatio() {
        return 0.78f;
    }

    @Override
    public int getYOffset() {
        return -150;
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
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView(View v) {
         // tvSure stays null until initView runs, so other code must not touch it before the view
         // is set up.
         tvSure = v.findViewById(R.id.tv_sure);
         tvSure.setOnClickListener(new View.OnClickListener() {
             @Override
             @SensorsDataInstrumented
             public void onClick(View v) {
                 // dismissAllowingStateLoss, unlike dismiss, does not throw once the host's state
                 // has been saved, so a late tap still closes the dialog.
                 dismissAllowingStateLoss();
                 // dialogCallback is optional; with none set, tapping only closes the dialog.
                 if (dialogCallback != null){
                     dialogCallback.confirm();
                 }
                 // The click is reported to Sensors Data analytics only after the dismissal and
                 // the optional confirm call have run.
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
             }
         });
    }
}
