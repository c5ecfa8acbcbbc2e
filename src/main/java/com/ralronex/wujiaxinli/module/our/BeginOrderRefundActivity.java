/*
 * Lets a logged-in user pick a refund cause for an order and submit it. initView reads the order
 * id and teacher id from the intent, sets up the cause list and keeps the submit button disabled,
 * and initData then loads the cause groups into the adapter. The adapter's change listener drives
 * updateSubmitEnabled. submitRefund checks the selection again before sending the refund, then
 * signals an order status change, closes this screen and opens the recommend listener page for the
 * same teacher.
 */
package com.ralronex.wujiaxinli.module.our;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.our.adapter.RefundCauseAdapter;
import com.ralronex.wujiaxinli.module.our.bean.RefundCauseGroup;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.support.SupportRepository;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@PageNeedLogin
@Route(path = "/wujia/mine/beginorderrefund")
public class BeginOrderRefundActivity extends BaseToolbarActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public RefundCauseAdapter causeAdapter;
    public View submitButton;
    public int refundId;
    public String teacherId;

    /**
     * With no intent, both fields keep their defaults (refundId 0, teacherId null); with an intent
     * that lacks the id extra, refundId becomes -1.
     */
    private void loadIntentExtras() {
        if (getIntent() != null) {
            refundId = getIntent().getIntExtra("id",-1);
            teacherId=getIntent().getStringExtra("teacherId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_begin_order_refund;
    }

    @Override
    public void initData() {
        new SupportRepository().getRefundCauses(12).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

        }).subscribe(new CommonSubscriber<BaseEntity<List<RefundCauseGroup>>>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                ToastUtils.showShortToast(context,apiException.getServerMessage());
            }

            @Override
            public void onSuccess(BaseEntity<List<RefundCauseGroup>> listBaseEntity) {
                // addData appends, so the groups from each successful load are added after any
                // already shown.
                causeAdapter.addData(listBaseEntity.getData());
            }
        });
    }

    @Override
    public void initView() {
        // Extras are read first, so refundId and teacherId are set before the submit button can be
        // used.
        loadIntentExtras();
        setTitle3("选择退款原因");
        getToolbar().setBackgroundColor(Color.WHITE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        submitButton = findViewById(R.id.submitBtn);
        // Starts disabled; only updateSubmitEnabled, called from the adapter listener, turns it
        // on.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        causeAdapter=new RefundCauseAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(causeAdapter);
        causeAdapter.setOnCauseChangedListener((causeId, content) -> {
            updateSubmitEnabled(causeId,content);
        });


    }

    public final void updateSubmitEnabled(int causeId,String content){
        int id=causeId;
        String text=content;
        // A cause id of -1 means nothing is selected. For example, causeId 3 with empty text keeps
        // the button off, while causeId 3 with "ab" turns it on, even though submitRefund later
        // rejects text under 5 characters.
        if(id==-1||TextUtils.isEmpty(text)){
            submitButton.setEnabled(false);
        }else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId()==R.id.submitBtn){
            submitRefund();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void submitRefund(){
        int causeId=causeAdapter.getSelectedCauseId();
        String content=causeAdapter.getCauseContent();
        // Checks again at submit time instead of relying on the button state; -1 means no cause is
        // selected.
        if (causeId==-1){
            ToastUtils.showShortToast(context,"请选择退款原因");
            return;
        }
        // The length is not trimmed, so spaces count: "abcd" (4 characters) is rejected, while
        // "abcde" (5) is sent.
        if (content.length()<5){
            ToastUtils.showShortToast(context,"请填写最少5个字的内容");
            return;
        }

        // The cause id is sent as a string (3 becomes "3"), together with the order id and the
        // typed reason.
        new SupportRepository().getStatusInfo(refundId,causeId+"",content).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {

        }).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(() -> {

        }).subscribe(new CommonSubscriber<BaseEntity>() {
            @Override
            public void onErrorResult(ApiException apiException) {
                ToastUtils.showShortToast(context,apiException.getServerMessage());
            }

            @Override
            public void onSuccess(BaseEntity respones) {
                ToastUtils.showShortToast(context,respones.getMsg());
                // Posting true tells observers of the shared order status value that the order
                // changed.
                EventModel.getInstance().isOrderStatuesChange.postValue(true);
                finish();
                // The next page gets the teacher id from the intent, which is null if that extra
                // was absent, plus type 1.
                ARouter.getInstance().build("/wujia/mine/recommendlistener").withString("id",teacherId)
                        .withInt("type",1)
                        .navigation(context);
            }
        });
    }

}
