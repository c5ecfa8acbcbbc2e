/*
 * Shows a full-width bottom sheet dialog fragment with one person's profile from a
 * HomeCouponNoticeBean: avatar, nickname, service count and positive-rating percentage.
 * newInstance stores the bean in the arguments. initView reads it back, fills the views, slides
 * the sheet in and sets the click listeners. A tap on the backdrop or on any of the three buttons
 * dismisses the sheet. The confirm button first records an analytics event and routes to the chat
 * screen with the bean's user id. The more button routes to the teachers list.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeCouponNoticeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;
import mp.AnalyticsTracker;

public class ConfidingCouponDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in initView and used right away to fill the views, so newInstance
     * must be given a non-null bean.
     */
    public HomeCouponNoticeBean bean;

    /**
     * The bean goes under "teacherInfoBean", the key initView reads.
     */
    public static ConfidingCouponDialog newInstance(HomeCouponNoticeBean teacherBean){
        ConfidingCouponDialog testResulDialog =new ConfidingCouponDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("teacherInfoBean",teacherBean);
        testResulDialog.setArguments(bundle);
        return testResulDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_use_confiding_coupon;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getWidthRatio() {
        return 1;
    }

    @Override
    public void onViewReady() {
        Bundle bundle = getArguments();
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        // The back key is off, so the sheet closes only by an outside touch, the backdrop or a
        // button.
        return false;
    }

    @Override
    public void initView(View container) {
        bean = (HomeCouponNoticeBean) getArguments().getSerializable("teacherInfoBean");
        // A tap on the backdrop dismisses with state loss allowed, so it does not throw after the
        // host's state has been saved.
        container.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This listener only reports the click, but it consumes taps inside the sheet so they
        // never reach the container's dismiss listener.
        container.findViewById(R.id.share_bottom).setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        container.findViewById(R.id.iv_close).setOnClickListener(this);
        container.findViewById(R.id.confidingBtn).setOnClickListener(this);
        container.findViewById(R.id.moreBtn).setOnClickListener(this);

        AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in).setDuration(100);
        container.findViewById(R.id.share_bottom).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));

        ImageView avatar = container.findViewById(R.id.teacher_avatar);

        ImageLoader.loadImage(getContext(), R.mipmap.test_recommend_list, bean.getUserIcon(), avatar);
        ((TextView)container.findViewById(R.id.teacher_nickname)).setText(bean.getUserNickname());
        ((TextView)container.findViewById(R.id.service_peoples)).setText("服务人数：" + bean.getServiceCount());
        ((TextView)container.findViewById(R.id.favorable_rate)).setText("好评率：" + bean.getServiceEvaluate() + "%");

    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confidingBtn) {
            // Sends the confirm-click event with popup type 1001 before navigating.
            AnalyticsTracker.trackEvent("psy_app_popup_btn_click", "popup", new Pair<>("s_btn_content", "confirm"), new Pair<>("s_popup_type", 1001));
            // The concatenation turns the user id into a string, for example 123 becomes "123",
            // which the chat route receives as "id".
            ARouter.getInstance().build("/wujia/chat").withString("id", bean.getUserId()+"").navigation(getContext());
        } else if (id == R.id.moreBtn) {
            ARouter.getInstance().build("/wujia/homeTeachers").navigation(getContext());
        } else if (id == R.id.iv_close) {
            // Only the close button notifies dialogCallback. Confirm and more navigate without
            // calling it.
            if (dialogCallback != null){
                dialogCallback.cancel();
            }
        }
        // Every branch ends here, including ids that match no branch, so any click handled by this
        // listener dismisses the sheet.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
