/*
 * Shows an order's service summary and, for the listener, saves it. initData reads "orderId" and
 * "roleType": roleType 1 makes the text field editable and shows the confirm button, and any other
 * value or a missing extra leaves the field read-only. It then fetches the stored summary into the
 * field. Confirm trims the text, rejects an empty one and saves it. It then posts event 10097,
 * which the listen order details page uses to reload, and closes.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.order.bean.OrderConclusion;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.weldemex.commonlib.base.bean.BaseEntity;

import org.greenrobot.eventbus.EventBus;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;
import event.EventMessage;

/**
 * 服务小结: the summary of an order ("orderId"). The listener (roleType 1) writes it; the user
 * (roleType 0 or none) reads it.
 */
@Route(path = "/wujia/mine/listener/conclusion")
public class ConclusionActivity extends BaseToolbarActivity implements View.OnClickListener {

    EditText contentEditText;
    View confirmTv;
    /**
     * Read from the intent in initData and used by both the fetch and the save.
     */
    private int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_conclusion;
    }

    @Override
    public void initView() {
        setTitle3("服务小结");
        contentEditText = findViewById(R.id.contentEditText);
        confirmTv = findViewById(R.id.confirmTv);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void initData() {
        orderId = getIntent().getIntExtra("orderId", 0);
        // Only exactly 1 grants writing; a missing extra defaults to 0, the reader case.
        boolean writer = getIntent().getIntExtra("roleType", 0) == 1;
        contentEditText.setEnabled(writer);
        confirmTv.setVisibility(writer ? View.VISIBLE : View.GONE);
        // The fetch runs for readers and writers alike, so a writer opening a saved summary edits
        // the existing text.
        api().getOrderSummary(String.valueOf(orderId))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity<OrderConclusion>>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<OrderConclusion> entity) {
                        // A missing summary, or one without content, leaves the field as it was.
                        if (entity.getData() != null && entity.getData().getContent() != null) {
                            contentEditText.setText(entity.getData().getContent());
                        }
                    }
                });
    }

    /**
     * Builds a service on each call; both the load and the save go through here.
     */
    private ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    private void saveSummary() {
        // Trimmed text is both checked and sent, so whitespace-only input counts as empty and is
        // never saved.
        String content = contentEditText.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.showShortToast(context, "请输入小结内容");
            return;
        }
        // Sends the order id as a string together with the trimmed content; on failure the page
        // stays open with the text intact.
        api().saveOrderSummary(String.valueOf(orderId), content)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.main())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response) {
                        ToastUtils.showShortToast(context, "提交成功");
                        // 10097: the listen orders' counts (orders without a summary) change
                        EventBus.getDefault().post(new EventMessage<Object>(10097));
                        // Closes only after a successful save and the event post.
                        finish();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.confirmTv) {
            saveSummary();
        }
        // Tracks every click passed here, not only the confirm button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
