/*
 * Shows one consultation order, fetched by the order id passed to the screen, and lets the user
 * pay, cancel, copy the order number, open a refund timeline, rate the order or open its summary.
 * loadOrderDetail fetches the order in the background and hands the result on the main thread to
 * bindOrderDetail, which stores it in orderDetail and redraws every section from it. For unpaid
 * orders, bindOrderDetail seeds residueTime and starts CountDownRunnable on the shared handler,
 * which reloads the order when the count passes zero. Payment results come back through PayManager
 * into onPayResult, and an event with code 10026 triggers a fresh load.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.ConfirmDialog;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.dialog.RefundProgressFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import mp.AnalyticsTracker;
import api.UserInfoApi;
import comment.CommentLevel;
import app.util.date.DateUtils;
import app.error.ApiException;
import event.EventMessage;
import pay.PayInfo2;
import vv.PayManager;
import app.rx.observer.CommonSubscriber;
import app.util.ActivityUtils;
import app.util.DialogFactory;
import app.util.FormatUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

@Route(path = "/wujia/mine/confideOrderDetails")
public class ConfideOrderDetailsActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Read from the "orderId" extra in initData; stays 0 when the intent has no extras, and that 0
     * is then sent to the detail, cancel, pay and evaluate calls.
     */
    public int orderId;
    public TextView orderStatusTv;
    public TextView orderTypeTv;
    public TextView orderNumTv;
    public TextView orderDurationTv;
    public TextView serveDurationTv;
    public TextView dealTimeTv;
    public TextView termOfValidityTv;
    public TextView couponTv;
    public TextView commentTv;
    public TextView commentContentTv;
    public TextView messageContentTv;
    public TextView teacherNameTv;
    public ImageView listenerImg;
    public TextView goCommentTv;
    public TextView orderProPriceTv;
    public TextView orderDiscountPriceTv;
    public TextView orderPayPriceTv;
    public TextView durationUsedTv;
    public TextView durationUnusedTv;
    public TextView serviceCompleteTimeTv;
    public TextView priceUsedTv;
    public TextView priceUnusedTv;
    public TextView refundTimeTv;
    public TextView countDownTv;
    public View orderStatusContainer;
    public View payContainer;
    public View countDownContainer;
    public View usageContainer;
    /**
     * Last order bound, or null before the first load succeeds; the pay and refund click handlers
     * do nothing but tracking while it is null.
     */
    public ConsultOrderDetailResponse orderDetail;
    public View conclusionContainer;
    /**
     * Makes the pay-page analytics event fire at most once per activity instance, even though each
     * reload binds an unpaid order again.
     */
    public boolean payPageLoadReported = false;
    /**
     * Drives the unpaid countdown; initHandler clears everything queued on it before each new
     * countdown starts.
     */
    public Handler handler;
    /**
     * Seconds left to pay: seeded from the order on each bind and decremented once per tick by
     * CountDownRunnable.
     */
    public int residueTime;
    /**
     * Optional intent from the "intent_data" extra; after a successful payment it is started in
     * place of reloading this screen.
     */
    public Intent successIntent;
    /**
     * Holds the detail-load subscriptions so onDestroy can dispose them all at once.
     */
    private final io.reactivex.disposables.CompositeDisposable detailDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Static accessors and forwarders used by CountDownRunnable and the detail subscriber to reach
     * this activity's fields and methods.
     */
    public static Handler getHandler(ConfideOrderDetailsActivity activity) {
        return activity.handler;
    }

    public static int getOrderId(ConfideOrderDetailsActivity confideOrderDetailsActivity) {
        return confideOrderDetailsActivity.orderId;
    }

    public static int getResidueTime(ConfideOrderDetailsActivity activity) {
        return activity.residueTime;
    }

    public static TextView getCountDownTv(ConfideOrderDetailsActivity activity) {
        return activity.countDownTv;
    }

    public static void setResidueTime(ConfideOrderDetailsActivity activity, int time) {
        activity.residueTime = time;
    }

    public static void reloadOrderDetail(ConfideOrderDetailsActivity activity) {
        activity.loadOrderDetail();
    }

    public static void showOrderDetail(ConfideOrderDetailsActivity confideOrderDetailsActivity, ConsultOrderDetailResponse consultOrderDetailResponse) {
        confideOrderDetailsActivity.bindOrderDetail(consultOrderDetailResponse);
    }

    public static Context getActivityContext(ConfideOrderDetailsActivity confideOrderDetailsActivity) {
        return confideOrderDetailsActivity.context;
    }

    public final void reportContinuePayClick(ConsultOrderDetailResponse consultOrderDetailResponse) {
        // Builds the shared chat analytics payload for the order's counterpart user, then adds the
        // order id and the amount actually charged.
        JSONObject properties = UserSession.buildChatExtras(this, consultOrderDetailResponse.getUserId(), 1, true);
        try {
            // Charged amount is list price minus discount, both parsed from strings: "199.00" and
            // "20.00" give 179.0. This is the same formula the pay button sends to PayManager.
            double actualPayment = Double.parseDouble(consultOrderDetailResponse.getOrderProPrice()) - Double.parseDouble(consultOrderDetailResponse.getOrderDiscountPrice());
            properties.putOpt("s_order_id", consultOrderDetailResponse.getId());
            properties.putOpt("s_actual_payment", Double.valueOf(actualPayment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("psy_pay_btn_click", properties);
    }

    public final void reportContinuePayPageLoad(ConsultOrderDetailResponse consultOrderDetailResponse) {
        // The flag is set before the event is sent, so later binds of the same unpaid order skip
        // the event.
        if (this.payPageLoadReported) {
            return;
        }
        this.payPageLoadReported = true;
        JSONObject properties = UserSession.buildChatExtras(this, consultOrderDetailResponse.getUserId(), 1, true);
        try {
            properties.putOpt("s_order_id", consultOrderDetailResponse.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("psy_pay_pageonload", properties);
    }

    public final void initHandler() {
        // Removes every queued callback first, so binding an unpaid order again never leaves two
        // countdowns ticking at once.
        releaseHandler();
        if (handler == null) {
            handler = new Handler();
        }
    }

    private void releaseHandler() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void onPayResult(String orderNumber, String payStatus, String merchantNumber) {
        // Status codes are compared case-insensitively: "0000" means paid and "1000" means the
        // user cancelled. Any other value, including null, counts as a failure.
        if ("0000".equalsIgnoreCase(payStatus)) {
            // Marks the order status as changed in the shared EventModel before this screen is
            // left or reloaded.
            EventModel.getInstance().isOrderStatuesChange.postValue(true);
            if (this.successIntent != null) {
                startActivity(this.successIntent);
                finish();
            } else {
                ToastUtils.showLongToast(this, "支付成功！");
                // With no follow-up intent, the screen stays open and refreshes itself 800 ms
                // later to show the paid state.
                scheduleReload();
            }
        } else if ("1000".equalsIgnoreCase(payStatus)) {
            ToastUtils.showLongToast(this, "用户取消");
        } else {
            ToastUtils.showLongToast(this, "支付失败");
        }
    }

    @SensorsDataInstrumented
    public final void onConclusionClick(View view) {
        // Opens the summary screen for this order with roleType 0; the view is tracked only after
        // navigation is requested.
        ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                .withInt("orderId", this.orderId)
                .withInt("roleType", 0)
                .navigation(this.context);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Ticks the unpaid-order countdown once per second and reloads the order when it runs out.
    public class CountDownRunnable implements Runnable {
        @Override
        public void run() {
            ConfideOrderDetailsActivity activity = ConfideOrderDetailsActivity.this;
            // Decrements before anything else. Starting from residueTime 2: the first tick shows
            // 1, the second shows 0, and the third drops to -1, reloads the order and returns
            // without touching the text.
            ConfideOrderDetailsActivity.setResidueTime(activity, ConfideOrderDetailsActivity.getResidueTime(activity) - 1);
            // Ticks keep coming only while the handler exists and the count is at or above zero;
            // otherwise the order is fetched again so the server decides the expired state.
            if (ConfideOrderDetailsActivity.getHandler(ConfideOrderDetailsActivity.this) != null && ConfideOrderDetailsActivity.getResidueTime(ConfideOrderDetailsActivity.this) >= 0) {
                ConfideOrderDetailsActivity.getHandler(ConfideOrderDetailsActivity.this).postDelayed(this, 1000L);
            } else {
                ConfideOrderDetailsActivity.reloadOrderDetail(ConfideOrderDetailsActivity.this);
            }
            // After a reload the count is negative, so the label keeps its last shown value until
            // the new bind writes it.
            if (ConfideOrderDetailsActivity.getCountDownTv(ConfideOrderDetailsActivity.this) == null || ConfideOrderDetailsActivity.getResidueTime(ConfideOrderDetailsActivity.this) < 0) {
                return;
            }

            ConfideOrderDetailsActivity.getCountDownTv(ConfideOrderDetailsActivity.this).setText(FormatUtils.formatDurationColon(ConfideOrderDetailsActivity.getResidueTime(ConfideOrderDetailsActivity.this)));
        }
    }

    public final void loadOrderDetail() {
        // Runs the request on the IO scheduler and delivers results on the main thread, where the
        // views may be touched.
        new UserInfoApi().getConsultOrderDetail(String.valueOf(this.orderId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        // Each subscription is added to detailDisposables so onDestroy can cancel
                        // a request still in flight.
                        detailDisposables.add(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<ConsultOrderDetailResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Shows the server's own error text as a short toast; the screen keeps
                        // whatever it showed before.
                        ToastUtils.showShortToast(ConfideOrderDetailsActivity.getActivityContext(ConfideOrderDetailsActivity.this), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<ConsultOrderDetailResponse> baseEntity) {
                        // Drops the response if the activity is finishing or gone, so no dead
                        // views are updated.
                        if (!ActivityUtils.isActivityAlive(ConfideOrderDetailsActivity.this)) {
                            return;
                        }
                        ConfideOrderDetailsActivity.showOrderDetail(ConfideOrderDetailsActivity.this, baseEntity.getData());
                    }
                });
    }

    public final void scheduleReload() {
        // The delay is posted on the countdown container, not on handler, so releaseHandler does
        // not cancel it; with no container, no reload happens.
        View view = this.countDownContainer;
        if (view != null) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfideOrderDetailsActivity.reloadOrderDetail(ConfideOrderDetailsActivity.this);
                }
            }, 800L);
        }
    }

    public final void bindOrderDetail(ConsultOrderDetailResponse consultOrderDetailResponse) {
        // The field is updated even to null, so a null response makes the pay and refund clicks do
        // nothing but tracking.
        this.orderDetail = consultOrderDetailResponse;
        if (consultOrderDetailResponse == null) {
            return;
        }
        // The countdown reads residueTime, while the label below is filled straight from the
        // response; both start from the same seconds value.
        this.residueTime = consultOrderDetailResponse.getResiduePayTime();
        // Resets the shared defaults first; each status branch below then hides or shows the pay,
        // countdown, comment and usage sections again.
        this.goCommentTv.setVisibility(View.VISIBLE);
        this.payContainer.setVisibility(View.GONE);
        this.countDownContainer.setVisibility(View.GONE);
        // Status codes 0 to 6 map to unpaid, not served, not rated, ended, refunding, closed and
        // refunded; any other value shows an unknown label.
        if (consultOrderDetailResponse.getOrderServeStatus() == 0) {
            this.orderStatusTv.setText("未支付");
            this.goCommentTv.setVisibility(View.GONE);
            this.countDownTv.setText(FormatUtils.formatDurationColon(consultOrderDetailResponse.getResiduePayTime()));
            this.payContainer.setVisibility(View.VISIBLE);
            reportContinuePayPageLoad(consultOrderDetailResponse);
            this.countDownContainer.setVisibility(View.VISIBLE);
            // Clears any countdown from an earlier bind. The first tick is posted only when time
            // is left, so an order with 0 seconds shows the countdown without ticking.
            initHandler();
            if (this.residueTime > 0) {
                handler.postDelayed(new CountDownRunnable(), 1000L);
            }
            this.usageContainer.setVisibility(View.GONE);
        } else if (consultOrderDetailResponse.getOrderServeStatus() == 1) {
            this.orderStatusTv.setText("未服务");
            this.goCommentTv.setVisibility(View.GONE);
            this.usageContainer.setVisibility(View.VISIBLE);
        } else if (consultOrderDetailResponse.getOrderServeStatus() == 2) {
            this.orderStatusTv.setText("未评价");
            this.usageContainer.setVisibility(View.VISIBLE);
        } else if (consultOrderDetailResponse.getOrderServeStatus() == 3) {
            this.orderStatusTv.setText("已结束");
            this.usageContainer.setVisibility(View.VISIBLE);
        } else if (4 == consultOrderDetailResponse.getOrderServeStatus()) {
            this.orderStatusTv.setText("退款中");
            this.goCommentTv.setVisibility(View.GONE);
            this.orderStatusTv.setTextColor(this.getColor(R.color.theme_red));
            this.usageContainer.setVisibility(View.VISIBLE);
        } else if (5 == consultOrderDetailResponse.getOrderServeStatus()) {
            this.orderStatusTv.setText("已关闭");
            this.usageContainer.setVisibility(View.VISIBLE);
        } else if (6 == consultOrderDetailResponse.getOrderServeStatus()) {
            this.orderStatusTv.setTextColor(getColor(R.color.theme_red));
            this.orderStatusTv.setText("退款完成");
            this.goCommentTv.setVisibility(View.GONE);
            usageContainer.setVisibility(View.VISIBLE);
        } else {
            this.orderStatusTv.setText("未知");
            this.usageContainer.setVisibility(View.VISIBLE);
        }

        // primaryType 1 is labelled as a package; otherwise serviceType 1 is labelled text and any
        // other value voice.
        if (consultOrderDetailResponse.getPrimaryType() != 1) {
            if (consultOrderDetailResponse.getServiceType() != 1) {
                this.orderTypeTv.setText("语音");
            } else {
                this.orderTypeTv.setText("文字");
            }
        } else {
            this.orderTypeTv.setText("套餐");

        }

        ImageLoader.loadRecommend(this.context,
                R.mipmap.test_recommend_list,
                consultOrderDetailResponse.getUserIcon(),
                this.listenerImg);
        this.orderNumTv.setText(consultOrderDetailResponse.getOrderSn());
        TextView textView = this.serveDurationTv;
        StringBuilder sb = new StringBuilder();
        // Only package orders of service type 1 are shown in days: the minute count is divided by
        // 1440 with integer division, so 4320 gives 3天 and 4000 gives 2天. All other orders show
        // the raw number with a minutes suffix.
        sb.append((1 == consultOrderDetailResponse.getPrimaryType() && 1 == consultOrderDetailResponse.getServiceType()) ? consultOrderDetailResponse.getOrderServeDuration() / 1440 : Integer.valueOf(consultOrderDetailResponse.getOrderServeDuration()));
        sb.append((1 == consultOrderDetailResponse.getPrimaryType() && 1 == consultOrderDetailResponse.getServiceType()) ? "天" : "分钟");
        textView.setText(sb.toString());
        this.dealTimeTv.setText(DateUtils.toSlashDate(consultOrderDetailResponse.getServicBeginTime()));
        this.termOfValidityTv.setText(DateUtils.toSlashDate(consultOrderDetailResponse.getOrderServeExpireTime()));
        // Same day rule for the bought duration. Otherwise minutes are multiplied by 60 because
        // formatDurationChinese is given seconds here: 90 minutes becomes 5400.
        this.orderDurationTv.setText((1 == consultOrderDetailResponse.getPrimaryType() && 1 == consultOrderDetailResponse.getServiceType()) ? ((new Integer(consultOrderDetailResponse.getOrderDuration()).intValue() / 1440) + "天") : FormatUtils.formatDurationChinese(new Integer(consultOrderDetailResponse.getOrderDuration()).intValue() * 60));
        // The coupon label is set only when couponStatus is 1; in all other cases the view keeps
        // its current text.
        if (consultOrderDetailResponse.getCouponStatus() == 1) {
            this.couponTv.setText(consultOrderDetailResponse.getCouponName());
        }
        this.teacherNameTv.setText(consultOrderDetailResponse.getUserName());
        List<ConsultOrderDetailResponse.OrderComment> orderComment = consultOrderDetailResponse.getOrderComment();
        if (orderComment != null && !orderComment.isEmpty()) {
            boolean hasUserComment = false;
            // commentType 0 is the user's rating, with its level turned into a description through
            // CommentLevel; commentType 1 is a text message. If a type repeats, the last entry
            // wins.
            for (ConsultOrderDetailResponse.OrderComment comment : orderComment) {
                if (comment.getCommentType() == 0) {
                    this.commentTv.setText(CommentLevel.fromLevel(comment.getCommentLevel()).getDescription());
                    this.commentContentTv.setText(comment.getCommentContent());
                    this.commentContentTv.setVisibility(View.VISIBLE);
                    hasUserComment = true;
                } else if (comment.getCommentType() == 1) {
                    this.messageContentTv.setText(comment.getCommentContent());
                    this.messageContentTv.setVisibility(View.VISIBLE);
                }
            }
            // A rating already exists, so the button that leads to the rating screen is hidden.
            if (hasUserComment) {
                this.goCommentTv.setVisibility(View.GONE);
            }
        }
        this.orderProPriceTv.setText("￥" + consultOrderDetailResponse.getOrderProPrice());
        this.orderDiscountPriceTv.setText("￥" + consultOrderDetailResponse.getOrderDiscountPrice());
        this.orderPayPriceTv.setText("￥" + consultOrderDetailResponse.getOrderPayPrice());
        // The used and remaining durations are in seconds: days come from dividing by 86400, so
        // 172800 shows 2天, and every other case is formatted from seconds.
        this.durationUsedTv.setText((1 == consultOrderDetailResponse.getPrimaryType() && 1 == consultOrderDetailResponse.getServiceType()) ? (consultOrderDetailResponse.getOrderServeUsedDuration() / 86400) + "天" : FormatUtils.formatDurationChinese(consultOrderDetailResponse.getOrderServeUsedDuration()));
        this.durationUnusedTv.setText((1 == consultOrderDetailResponse.getPrimaryType() && 1 == consultOrderDetailResponse.getServiceType()) ? (consultOrderDetailResponse.getOrderServeRemainDuration() / 86400) + "天" : FormatUtils.formatDurationChinese(consultOrderDetailResponse.getOrderServeRemainDuration()));

        // 已使用金额
        this.priceUsedTv.setText(String.format(getString(R.string.price_fomate), consultOrderDetailResponse.getOrderUsedAmount()));
        // 未使用金额
        this.priceUnusedTv.setText(String.format(getString(R.string.price_fomate), consultOrderDetailResponse.getOrderRemainAmount()));
        // 服务完成时间
        this.serviceCompleteTimeTv.setText(DateUtils.toSlashDate(consultOrderDetailResponse.getOrderServeFinishTime()));
        // 未使用退款完成时间
        this.refundTimeTv.setText(DateUtils.toSlashDate(consultOrderDetailResponse.getOrderRefundFinishTime()));
        // 总结
        this.conclusionContainer.setVisibility(consultOrderDetailResponse.getSummaryStatus() == 1 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, replacing the earlier one; clicks only matter
        // while summaryStatus 1 keeps the container visible.
        this.conclusionContainer.setOnClickListener(v -> onConclusionClick(v));

        // Whatever the status, an order with no used service time cannot be rated, so this check
        // runs last and overrides the earlier branches.
        if (consultOrderDetailResponse.getOrderServeUsedDuration() <= 0) {
            goCommentTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confide_order_details;
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            // getInt returns 0 when the key is absent.
            this.orderId = getIntent().getExtras().getInt("orderId");
        }
        if (getIntent() != null && getIntent().hasExtra("intent_data")) {
            this.successIntent = (Intent) getIntent().getParcelableExtra("intent_data");
        }
        // The handler must exist before the first bind, because the unpaid branch posts to it
        // right after initHandler.
        initHandler();
        loadOrderDetail();
    }

    @Override
    public void initView() {
        // Caches every view used by bindOrderDetail and sends the clickable ones to onClick.
        setTitle3("订单详情");
        this.orderStatusTv = (TextView) findViewById(R.id.orderStatusTv);
        this.orderTypeTv = (TextView) findViewById(R.id.orderTypeTv);
        this.teacherNameTv = (TextView) findViewById(R.id.teacherNameTv);
        this.listenerImg = (ImageView) findViewById(R.id.listenerImg);
        this.orderNumTv = (TextView) findViewById(R.id.orderNum);
        // The bought-duration label sits under the layout id bugDurationTv.
        this.orderDurationTv = (TextView) findViewById(R.id.bugDurationTv);
        this.serveDurationTv = (TextView) findViewById(R.id.serveDurationTv);
        this.dealTimeTv = (TextView) findViewById(R.id.dealTimeTv);
        this.termOfValidityTv = (TextView) findViewById(R.id.termOfValidityTv);
        this.couponTv = (TextView) findViewById(R.id.couponTv);
        this.commentTv = (TextView) findViewById(R.id.commentTv);
        this.commentContentTv = (TextView) findViewById(R.id.commentContentTv);
        this.messageContentTv = (TextView) findViewById(R.id.messageContentTv);
        this.goCommentTv = (TextView) findViewById(R.id.goCommentTv);
        this.orderProPriceTv = (TextView) findViewById(R.id.orderProPriceTv);
        this.orderDiscountPriceTv = (TextView) findViewById(R.id.orderDiscountPriceTv);
        this.orderPayPriceTv = (TextView) findViewById(R.id.orderPayPriceTv);
        this.orderStatusContainer = findViewById(R.id.ll_order_statues);
        // Tapping the status row opens the refund timeline for refunding or refunded orders; see
        // onClick.
        this.orderStatusContainer.setOnClickListener(this);
        this.conclusionContainer = findViewById(R.id.conclusionContainer);
        this.durationUsedTv = (TextView) findViewById(R.id.tv_duration_used);
        this.durationUnusedTv = (TextView) findViewById(R.id.tv_duration_unused);
        this.serviceCompleteTimeTv = (TextView) findViewById(R.id.tv_service_complete_time);
        this.priceUsedTv = (TextView) findViewById(R.id.tv_price_used);
        this.priceUnusedTv = (TextView) findViewById(R.id.tv_price_unused);
        this.refundTimeTv = (TextView) findViewById(R.id.tv_price_unused_refund_time);
        this.countDownTv = (TextView) findViewById(R.id.tv_count_down);
        this.payContainer = findViewById(R.id.cl_pay_container);
        this.countDownContainer = findViewById(R.id.ll_count_down_container);
        this.usageContainer = findViewById(R.id.ll_uel_container);
        findViewById(R.id.copyOrderNumTv).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_close_order).setOnClickListener(this);
        this.goCommentTv.setOnClickListener(this);

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_close_order) {
            // The dialog comes from DialogFactory under the "close_order_dialog" key. Its confirm
            // callback only dismisses it, and the cancel request is sent from its cancel callback.
            BaseDialogFragment dialog = DialogFactory.createDialog("close_order_dialog", this.context);
            dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                @Override
                public void confirm() {
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }

                }

                @Override
                public void cancel() {
                    if (dialog != null) {
                        dialog.dismissAllowingStateLoss();
                    }

                    // The order id is read through the static accessor, because this code runs
                    // inside the anonymous dialog listener.
                    new UserInfoApi().cancelOrder("" + ConfideOrderDetailsActivity.getOrderId(ConfideOrderDetailsActivity.this))
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe((io.reactivex.disposables.Disposable disposable) -> {
                            }).observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(() -> {
                            }).subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                                @Override
                                public void onErrorResult(ApiException e) {
                                    // Shows the exception's toString as a short toast; the screen
                                    // stays open.
                                    ToastUtils.showShortToast(ConfideOrderDetailsActivity.this, e.toString());
                                }

                                @Override
                                public void onSuccess(BaseEntity<Object> baseEntity) {
                                    // 10026: order status changed, other pages reload their data
                                    EventBus.getDefault().post(new EventMessage<>(10026));
                                    // Also marks the order status as changed in EventModel, then
                                    // closes this screen if it is still alive.
                                    EventModel.getInstance().isOrderStatuesChange.postValue(true);
                                    if (ActivityUtils.isActivityAlive(ConfideOrderDetailsActivity.this)) {
                                        ConfideOrderDetailsActivity.this.finish();

                                    }
                                }
                            });

                }
            });
            // The dialog is shown under ConfirmDialog's simple class name as its fragment tag.
            dialog.show(getSupportFragmentManager(), ConfirmDialog.class.getSimpleName());

        } else if (id == R.id.tv_save) {
            if (this.orderDetail == null) {
                // Early returns track the click themselves, so the tracker is called exactly once
                // on every path.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            // Sends the next payment result to onPayResult; onDestroy clears this listener from
            // the shared PayManager instance.
            PayManager.getInstance().setResultListener((orderNumber, payStatus, merchantNumber) -> onPayResult(orderNumber, payStatus, merchantNumber));
            // The amount sent to PayManager is list price minus discount, the same value
            // reportContinuePayClick reports.
            double amount = Double.parseDouble(this.orderDetail.getOrderProPrice()) - Double.parseDouble(this.orderDetail.getOrderDiscountPrice());
            PayManager.getInstance().pay(this, PayInfo2.builder().setOrderId("" + orderId).setPrice(amount));
            reportContinuePayClick(this.orderDetail);

        } else if (id == R.id.ll_order_statues) {
            if (this.orderDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Only refunding (4) and refunded (6) orders have a timeline to show; the refund list
            // is copied into a new ArrayList before it goes to the fragment.
            if (6 == this.orderDetail.getOrderServeStatus() || 4 == this.orderDetail.getOrderServeStatus()) {
                if (this.orderDetail.getRefundList() != null) {
                    RefundProgressFragment.newInstance(new ArrayList<>(this.orderDetail.getRefundList())).show(getSupportFragmentManager(), this.tag);
                }
            }
        } else if (id == R.id.goCommentTv) {
            // The rating screen receives the order id as a String extra, unlike the summary
            // screen, which gets it as an int.
            ARouter.getInstance().build("/wujia/listener/evaluate")
                    .withString("orderId", String.valueOf(this.orderId))
                    .navigation(this.context);
        } else if (id == R.id.copyOrderNumTv) {

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the order number as currently shown on screen, which is empty before the
            // first bind.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", this.orderNumTv.getText().toString()));
            ToastUtils.showShortToast(this.context, "复制成功");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending countdown tick, so none runs after the screen is destroyed.
        releaseHandler();
        // Cancels detail requests still in flight. The delayed reload from scheduleReload is
        // posted on a view and is not cleared here.
        detailDisposables.dispose();
        // Drops this activity's pay callback from the shared PayManager instance.
        PayManager.getInstance().setResultListener(null);
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // Reloads when code 10026 arrives; the cancel flow above posts this same code.
        if (eventMessage.getCode() == 10026) {
            loadOrderDetail();

        }
    }
}
