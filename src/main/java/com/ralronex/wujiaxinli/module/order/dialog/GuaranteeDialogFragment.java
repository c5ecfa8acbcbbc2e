/*
 * Shows an informational sheet pinned to the bottom of the screen, which slides in from below once
 * its view is built. It closes on a tap outside or on its acknowledge button, and it reports no
 * result to the caller. newInstance attaches an empty argument Bundle, so nothing is passed in.
 */
package com.ralronex.wujiaxinli.module.order.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单权益弹窗
 */
public class GuaranteeDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public GuaranteeDialogFragment(){
    }

    public static GuaranteeDialogFragment newInstance() {

        Bundle args = new Bundle();

        GuaranteeDialogFragment fragment = new GuaranteeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_guarantee_fragment;
    }

    @Override
    public float getWidthRatio() {
        // A ratio of 1 makes the sheet span the full width.
        return 1;
    }

    @Override
    public void onViewReady() {
        getArguments();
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
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void initView(@NonNull View root) {
        // Only the acknowledge view is given a click listener here.
        View knowView = root.findViewById(R.id.stv_know);
        knowView.setOnClickListener(this);
        //设置入场动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        // The animation is started on the root view itself, so the whole sheet slides in as one
        // piece.
        root.startAnimation(animation);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.stv_know) {
            // Both handled ids only dismiss the sheet, and no callback is invoked.
            this.dismissAllowingStateLoss();
        } else if (id == R.id.iv_close) {
            this.dismissAllowingStateLoss();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
