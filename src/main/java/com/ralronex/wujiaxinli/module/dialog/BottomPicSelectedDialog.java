/*
 * Bottom sheet that asks where a picture should come from, camera or gallery, and forwards the
 * choice or a cancel to a PicSourceListener set by the caller. It spans the full width ratio, sits
 * at the bottom gravity and slides in from below when initView binds its views. Its buttons never
 * dismiss it; what happens after a tap is up to the listener.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 选择图片来源底部弹窗
 */
public class BottomPicSelectedDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Optional. With no listener set, button taps reach only the analytics tracker.
     */
    public BottomPicSelectedDialog.PicSourceListener listener;


    public static BottomPicSelectedDialog newInstance() {
        BottomPicSelectedDialog fragment = new BottomPicSelectedDialog();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_pic_selected;
    }

    @Override
    public float getWidthRatio() {
        return 1.0f;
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
    public void initView(View view) {
        view.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        view.findViewById(R.id.tv_get_from_gallery).setOnClickListener(this);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The slide-in animation runs on the container each time the views are bound.
        view.findViewById(R.id.cl_container).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));

    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    public void setListener(PicSourceListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();


        // Each button maps to exactly one listener callback, and ids that match none of the three
        // are only tracked.
        if (id == R.id.tv_take_photo) {
            if (listener != null) {
                listener.onTakePhotoClick();
            }
        } else if (id == R.id.tv_get_from_gallery) {
            if (listener != null) {
                listener.onGalleryClick();
            }
        } else if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface PicSourceListener {

        void onTakePhotoClick();

        void onGalleryClick();

        void onCancel();
    }
}
