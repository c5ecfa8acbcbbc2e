/*
 * Bottom-sheet Dialog that spends one coupon of the teacher's type to place an order with that
 * teacher. showPayDialog builds it with the common style and shows it; onCreate sets the layout
 * and calls initViews, which styles the window, fills the labels by the teacher's user type and
 * starts a coupon fetch. When the fetch succeeds the coupon is kept and its count displayed. The
 * confirm button then runs submitPayment, which checks the coupon, blocks repeat taps with the
 * paying flag and sends the order request, reporting success to ConfirmListener before dismissing.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.CouponResponse;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class PayDialog extends Dialog implements View.OnClickListener {
    public TextView couponCountText;
    public TextView timeText;
    public TextView titleText;
    public TextView ticketText;
    public Context context;
    public ConfirmListener listener;
    public Activity activity;
    public CouponResponse coupon;
    public TeacherInfoBean teacher;
    /**
     * True while an order request is in flight; set only after the coupon checks pass and cleared
     * in doOnTerminate on the main thread.
     */
    private boolean paying;


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.closeImg) {
            this.dismiss();
        } else if (id == R.id.okBtn) {
            submitPayment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void submitPayment() {


        //获取优惠卷信息后才能购买
        if (coupon == null) {
            // coupon is only assigned by the getCoupon success in initViews, so a tap before that
            // returns, or after it failed, stops here.
            ToastUtils.showShortToast(context, "获取信息失败,请稍后重试");
            return;
        }
        //数量为0不能购买
        if (coupon.getCouponNum() <= 0) {
            // User type 1 picks one coupon wording and any other value the second; initViews uses
            // the same split.
            if (teacher.getUserType() == 1) {
                ToastUtils.showShortToast(context, "倾诉券数量为0");
            } else {
                ToastUtils.showShortToast(context, "督导券数量为0");
            }
            return;
        }

        // A second tap while the request runs is dropped silently.
        if (paying) {
            return;
        }
        paying = true;
        // The first two arguments are fixed at "0"; the third and fourth carry the teacher id and
        // the coupon id from the earlier fetch.
        new TeacherServiceClient()
                .queryByFourParams("0", "0",
                        String.valueOf(teacher.getId()), coupon.getCouponId())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers
                .mainThread()).
                doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Placed after observeOn, so the flag is reset on the main thread after
                        // both success and error, which allows a retry.
                        paying = false;
                    }
                }).
                subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Errors show the server message and leave the dialog open for another
                        // try.
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The listener fires before dismiss; with no listener the dialog still
                        // closes after the toast.
                        ToastUtils.showShortToast(context, "支付成功");
                        if (listener != null) {
                            listener.onPaySuccess();
                        }
                        dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews, called next, sets this back to true, so outside touches do cancel.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_pay);
        initViews();
    }

    /**
     * This constructor leaves teacher null while initViews reads it when the dialog is created, so
     * teacher must be assigned before show.
     */
    public PayDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * showPayDialog calls this one with R.style.CommonDialogStyle as the theme.
     */
    public PayDialog(Context context, Activity activity, int theme,
                     ConfirmListener listener, TeacherInfoBean teacherInfoBeans) {
        super(context, theme);
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.teacher = teacherInfoBeans;
    }

    public interface ConfirmListener {
        void onPaySuccess();
    }


    public static void showPayDialog(Context context, Activity activity, ConfirmListener
            listener, TeacherInfoBean teacherInfoBean) {

        PayDialog dialog = new PayDialog(context, activity,
                R.style.CommonDialogStyle, listener, teacherInfoBean);
        dialog.show();
    }

    public final void initViews() {
        setCanceledOnTouchOutside(true);
        Window windows = getWindow();
        windows.setWindowAnimations(com.wheelpicker.R.style.BottomSheetAnim);
        // Dims the screen behind to half strength, then pins the window to the bottom at full
        // width and content height.
        WindowManager.LayoutParams windowParams = windows.getAttributes();
        windowParams.dimAmount = 0.5f;
        windows.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        windows.setAttributes(windowParams);
        windows.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        windows.setGravity(Gravity.BOTTOM);

        couponCountText = (TextView) findViewById(R.id.couponsCountTv);
        timeText = (TextView) findViewById(R.id.timeTv);
        titleText = (TextView) findViewById(R.id.titleTv);
        ticketText = (TextView) findViewById(R.id.ticketTv);

        // Example: user type 1 gets the 15-minute labels, any other type the 45-minute ones.
        if (teacher.getUserType() == 1) {
            timeText.setText("15分钟");
            titleText.setText("倾诉订单");
            ticketText.setText("1张倾诉券");
        } else {
            timeText.setText("45分钟");
            titleText.setText("督导订单");
            ticketText.setText("1张督导券");
        }


        findViewById(R.id.okBtn).setOnClickListener(this);
        findViewById(R.id.closeImg).setOnClickListener(this);


        // Fetched on the io scheduler and delivered on the main thread, so the callbacks can
        // update views directly.
        new TeacherServiceClient().
                getCoupon(String.valueOf(teacher.getId()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                    }
                }).observeOn(AndroidSchedulers
                .mainThread()).
                doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).
                subscribe(new CommonSubscriber<BaseEntity<CouponResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CouponResponse> baseEntity) {

                        // A null payload leaves coupon null, which keeps submitPayment refusing,
                        // and the count label keeps its layout text.
                        coupon = baseEntity.getData();
                        if (coupon != null) {
                            if (teacher.getUserType() == 1) {
                                couponCountText.setText("当前倾诉券数量" + coupon.getCouponNum() + "张");
                            } else {
                                couponCountText.setText("当前督导券数量" + coupon.getCouponNum() + "张");
                            }
                        }
                    }
                });


    }

}
