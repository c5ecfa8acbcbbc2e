/*
 * Shows one listen order from the listener's side and lets them open its service summary. initData
 * reads "orderId" and fetches the detail. bindOrderDetail then fills the views and picks the
 * button label from the summary state. The button routes to the summary page as the writer
 * (roleType 1), and event 10097 triggers a fresh fetch. The supervision details page reuses this
 * flow: it overrides bindOrderDetail and openOperation and relies on the public fields.
 */
package com.ralronex.wujiaxinli.module.order.ui;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.order.bean.ListenOrderDetailResponse;
import com.ralronex.wujiaxinli.module.order.bean.OrderDetailRequestBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.FormatUtils;
import app.util.ToastUtils;
import app.util.UserSession;
import app.util.date.DateUtils;
import event.EventMessage;

/**
 * The details of a listen order ("orderId") seen from the listener's side: the user, the order's
 * number, state and time left; its button writes or reads the service summary.
 */
@Route(path = "/wujia/mine/listener/listenerOrderDetails")
public class ListenOrderDetailsActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * Stays 0 when the intent carries no "orderId", and the request is then still sent with 0.
     */
    public int orderId;
    public TextView userNameTv;
    public TextView orderStatusTv;
    public TextView orderNumTv;
    public TextView dealTimeTv;
    public TextView durationTv;
    /**
     * Public so a subclass can overwrite the label after super.bindOrderDetail, as the supervision
     * details page does with "问题记录".
     */
    public TextView operationTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_listen_order_details;
    }

    @Override
    public void initView() {
        setTitle3("订单详情");
        userNameTv = findViewById(R.id.teacherNameTv);
        orderStatusTv = findViewById(R.id.orderStatusTv);
        orderNumTv = findViewById(R.id.orderNum);
        dealTimeTv = findViewById(R.id.dealTimeTv);
        durationTv = findViewById(R.id.serveDurationTv);
        operationTv = findViewById(R.id.operationTv);
        operationTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        loadOrderDetail();
    }

    /**
     * Fetches off the main thread and binds on it. This runs once from initData and again on each
     * 10097 event, so a saved summary refreshes the label.
     */
    public void loadOrderDetail() {
        NetworkManager.getInstance().createService(ApiService.class)
                .getListenOrderDetail(String.valueOf(UserSession.getUserId()), new OrderDetailRequestBean(orderId))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<ListenOrderDetailResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<ListenOrderDetailResponse> entity) {
                        // A success with no data leaves the views as they were.
                        if (entity.getData() != null) {
                            bindOrderDetail(entity.getData());
                        }
                    }
                });
    }

    public void bindOrderDetail(ListenOrderDetailResponse order) {
        // The layout id says teacher, but the view holds the user's nickname.
        userNameTv.setText(order.getUserNickName());
        orderStatusTv.setText(FormatUtils.getOrderStatusText(order.getOrderServeStatus()));
        orderNumTv.setText(order.getOrderSn());
        dealTimeTv.setText(DateUtils.toSlashDate(order.getCreatedTime()));
        // Joins the course type name, the fixed "服务订单 剩余时长" and the formatted remaining duration
        // into a single line.
        durationTv.setText(FormatUtils.getCourseTypeName(order.getProductType()) + "服务订单 剩余时长"
                + FormatUtils.formatDurationChinese(order.getOrderServeRemainDuration()));
        // Only summaryStatus 1 counts as written; any other value, 0 included, offers to write
        // one.
        operationTv.setText(order.getSummaryStatus() == 1 ? "查看小结" : "填写小结");
    }

    /** The row's own page: the summary of this order, written as the listener. */
    public void openOperation() {
        // Both labels lead to the same route with roleType 1, so an existing summary opens loaded
        // and still editable.
        ARouter.getInstance().build("/wujia/mine/listener/conclusion")
                .withInt("orderId", orderId)
                .withInt("roleType", 1)
                .navigation(context);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // 10097: a summary was saved
        if (message.getCode() == 10097) {
            loadOrderDetail();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.operationTv) {
            openOperation();
        }
        // Tracks every click passed here, not only the operation button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
