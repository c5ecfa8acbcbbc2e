/*
 * Bottom dialog for a dedicated phone line call tied to a timeline entry, whose status decides
 * which controls are shown. The entry arrives as the "data" argument and is read in onViewReady,
 * which renders it through updateStatusView; that method relies on initView having bound the
 * views. Tapping the status button runs redial: it sets status 0 at once and requests the call for
 * the entry's order id on an IO thread. Back on the main thread, success keeps status 0 and
 * failure sets status 2, and either result re-renders the views. Touching outside closes the
 * dialog, while the back key is disabled.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.baselib.widget.ShapeTextView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;
import io.reactivex.disposables.Disposable;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import timeline.TimeLineBean;

public class SpecialTelephoneLineTipsFragment extends BaseDialogFragment implements View.OnClickListener{

    public ImageView closeView;
    public ImageView iconView;
    public TextView tipsView;
    public ShapeTextView statusView;

    /**
     * Status codes handled here: 0 hides the button and shows the tip, 1 shows a dial button, and
     * 2 a redial button. Any other value leaves the views as they are.
     */
    public TimeLineBean data;

    /**
     * Stored under the "data" key, which onViewReady reads back.
     */
    public static SpecialTelephoneLineTipsFragment newInstance(TimeLineBean data) {
        SpecialTelephoneLineTipsFragment fragment = new SpecialTelephoneLineTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_special_telephone_line_tips;
    }

    @Override
    public float getWidthRatio() {
        return 1;
    }

    @Override
    public void onViewReady() {
        // Without arguments, data stays null and no status is rendered, so the layout keeps its
        // default state.
        if (getArguments() != null) {
            data = (TimeLineBean) getArguments().getSerializable("data");
            updateStatusView();
        }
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
        closeView = view.findViewById(R.id.iv_close);
        tipsView = view.findViewById(R.id.tv_tips);
        statusView = view.findViewById(R.id.stv_status);
        iconView = view.findViewById(R.id.iv_img);
        closeView.setOnClickListener(this);
        statusView.setOnClickListener(this);
        // The whole root view slides in from the bottom each time initView runs.
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
    }

    /**
     * Status 0 is set before the request, so the button hides at once and cannot be tapped again
     * while the call is pending.
     */
    public final void redial() {
        data.setStatus(0);
        updateStatusView();
        // The order id becomes a string by concatenation. The request is subscribed on the IO
        // scheduler and its results are observed on the main scheduler.
        new TeacherServiceClient().getBeginCallPhone(data.getOrderId() + "", false)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(SpecialTelephoneLineTipsFragment::onSubscribe)
                .observeOn(MainScheduler.main())
                .doOnTerminate(SpecialTelephoneLineTipsFragment::onTerminate)
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        // isAdded skips the update if the fragment was removed while the request
                        // was in flight, since updateStatusView uses getContext and the bound
                        // views.
                        if (SpecialTelephoneLineTipsFragment.this.isAdded()) {
                            ToastUtils.showShortToast(AppConfig.getAppContext(), entity.getMsg());
                            data.setStatus(0);
                            updateStatusView();
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException apiError) {
                        if (SpecialTelephoneLineTipsFragment.this.isAdded()) {
                            // On failure, the server message is shown and status 2 brings back the
                            // green redial button.
                            ToastUtils.showShortToast(AppConfig.getAppContext(), apiError.getServerMessage());
                            data.setStatus(2);
                            updateStatusView();
                        }
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The status button triggers a redial. dismissAllowingStateLoss does not throw if the
        // fragment state was already saved.
        if (v.getId() == R.id.stv_status) {
            redial();
        } else if (v.getId() == R.id.stv_know || v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void onSubscribe(Disposable disposable) throws Exception {

    }

    public static void onTerminate() throws Exception {

    }

    public final void updateStatusView() {
        if (data != null) {
            // Each case sets the visibility, icon and button color. Cases 1 and 2 differ only in
            // the button text.
            switch (data.getStatus()) {
                //隐藏按钮，显示提示
                case 0:
                    statusView.setVisibility(View.GONE);
                    tipsView.setVisibility(View.VISIBLE);
                    iconView.setImageResource(R.drawable.img_call_yellow_btn);
                    //背景色为FF9220
                    statusView.setSolidColor(getContext().getColor(R.color.color_ff9220));
                    break;
                //可拨打
                case 1:
                    statusView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                    statusView.setText("拨打");
                    iconView.setImageResource(R.drawable.img_call_green_btn);
                    //背景色为00CD88
                    statusView.setSolidColor(getContext().getColor(R.color.color_00CD88));
                    break;
                //重拨
                case 2:
                    statusView.setText("重拨");
                    statusView.setVisibility(View.VISIBLE);
                    tipsView.setVisibility(View.GONE);
                    iconView.setImageResource(R.drawable.img_call_green_btn);
                    //背景色为00CD88
                    statusView.setSolidColor(getContext().getColor(R.color.color_00CD88));
                    break;
                default:break;
            }
        }
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
