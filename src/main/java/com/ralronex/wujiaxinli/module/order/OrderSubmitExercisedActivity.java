/*
 * Checkout screen for a practice session with one teacher. It loads the teacher's profile and the
 * voice goods through OrderViewModel, lets the user pick one good, and pays through the PayManager
 * singleton. initObserver creates the view model, and initData starts a load only if the view
 * model already exists. produceResult holds the latest server result together with the currently
 * chosen PriceItemBean. The summary view, the submit button and the analytics events all read the
 * choice from there. A successful payment posts change flags on the shared EventModel, opens the
 * linking page and closes this screen.
 */
package com.ralronex.wujiaxinli.module.order;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.order.adapter.VoiceListAdapterV2;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean;
import com.ralronex.wujiaxinli.module.order.bean.PricePageBean;
import com.ralronex.wujiaxinli.module.order.bean.TeacherProduceResultBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ClickGuard;
import app.util.ImageLoader;
import app.util.ToastUtils;
import app.util.UserSession;

import app.util3.StatusBarKt;

import java.util.ArrayList;
import java.util.List;

import pay.PayInfo2;

import mp.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

import viewmodel.OrderViewModel;

import vv.PayManager;

@PageNeedLogin
@Route(path = "/wujia/exercisedordersubmit")
public class OrderSubmitExercisedActivity extends BaseToolbarActivity implements View.OnClickListener {

    public ImageView teacherAvatar;
    public TextView teacherName;
    public TextView teacherDesc;
    public TextView remainingMinutes;//剩余对练时长
    public TextView selectedGoodsTitle;//选择商品的名字
    public TextView consumedMinutes;//该次对练所消耗的时长
    public RecyclerView voiceGoodsList;
    public VoiceListAdapterV2 voiceAdapter;

    /**
     * Read from the "id" extra. Analytics and the post-payment navigation pass it to
     * Integer.parseInt, so it must be a numeric string, or parseInt throws NumberFormatException.
     */
    public String teacherId;
    /**
     * Holds the last successful teacher response and doubles as the holder of the selected good,
     * through setPriceItemBean.
     */
    public TeacherProduceResultBean produceResult;

    public OrderViewModel orderViewModel;

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_submit_exercised;
    }

    /**
     * Also runs from onNewIntent with the replacement intent. Each new intent therefore reloads
     * the page for whatever id it carries.
     */
    @Override
    public void initData() {
        if (getIntent() == null) {
            return;
        }

        if (getIntent().hasExtra("id")) {
            teacherId = getIntent().getStringExtra("id");
            if (orderViewModel != null) {
                orderViewModel.orderId = teacherId;
            }
        }

        // A load is started only when the intent has extras. Without the "id" extra, teacherId
        // keeps its previous value.
        if (getIntent().getExtras() == null) {
            return;
        }


        if (orderViewModel != null) {
            orderViewModel.loadOrderData(teacherId, 1, true);
        }
    }

    @Override
    public void initObserver() {
        // ViewModelProviders returns the same instance across configuration changes, so the
        // LiveData and the orderId survive rotation.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        orderViewModel.teacherInfoLiveData.observe(this, (Observer<com.weldemex.commonlib.base.bean.BaseEntity>) baseEntity -> {
            if (baseEntity.isSuccess() && baseEntity.getData() != null) {
                produceResult = (TeacherProduceResultBean) baseEntity.getData();

                if (produceResult != null) {
                    List<PricePageBean> goodsTagList = produceResult.getGoodsTagList();
                    // Only groups with tagType 1 feed the list. Inside such a group, each item
                    // with select == 1 is stored as the choice, so if several are marked the last
                    // one wins. If none is marked, the earlier choice (possibly null) remains and
                    // submitting asks the user to choose.
                    for (PricePageBean pricePageBean : goodsTagList) {
                        if (pricePageBean.getTagType() == 1) {
                            List<PriceItemBean> voiceList = pricePageBean.getVoiceList();
                            for (PriceItemBean priceItemBean : voiceList) {
                                if (1 == priceItemBean.getSelect()) {
                                    if (produceResult != null) {
                                        produceResult.setPriceItemBean(priceItemBean);
                                    }
                                }
                            }
                            voiceAdapter.setNewData(pricePageBean.getVoiceList());
                        }

                    }
                    // Tracking runs before binding and parses teacherId. A non-numeric id throws
                    // here, before any view is filled.
                    trackPayPageOnload();
                    bindTeacherInfo(produceResult);
                    updateSelectedGoodsView();

                }

            } else {
                ToastUtils.showShortToast(context, baseEntity.getMessage());
            }
        });

    }

    @Override
    public void initView() {
        getTitleView().setText("学员对练");
        getTitleView().setTextColor(getColor(R.color.white));
        getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        getBackButton().setImageTintList(ColorStateList.valueOf(Color.WHITE));
        teacherAvatar = findViewById(R.id.iv_head_img);

        teacherName = findViewById(R.id.tv_teacher_name);
        teacherDesc = findViewById(R.id.tv_teacher_desc);
        remainingMinutes = findViewById(R.id.remaining_minutes);

        selectedGoodsTitle = findViewById(R.id.selectGoodsTitle);
        consumedMinutes = findViewById(R.id.consumedMinutes);

        findViewById(R.id.submitBtn).setOnClickListener(this);
        voiceGoodsList = findViewById(R.id.rv_voice_goods);
        initVoiceList();

        ((TextView) findViewById(R.id.submitBtn)).setText("立即开始对练");
    }

    /**
     * Left, right and bottom insets become padding on the root. The top inset goes only to the
     * toolbar through applyTopOffset, so content can draw behind the status bar while the toolbar
     * clears it.
     */
    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull Insets insets) {
        view.setPadding(insets.left, 0, insets.right, insets.bottom);
        StatusBarKt.applyTopOffset(insets.top, findViewById(R.id.toolbar_layout));
    }

    /**
     * 绑定老师信息
     */
    private void bindTeacherInfo(TeacherProduceResultBean result) {
        // For example, 30 remaining minutes shows as "30 分钟".
        remainingMinutes.setText(result.getPracticeRemainMinutes() + " 分钟");

        ImageLoader.loadRecommend(context, R.mipmap.test_recommend_list, result.getUserIcon(), teacherAvatar);
        teacherName.setText(result.getUserNickname());
        teacherDesc.setText(result.getUserAutograph());
    }

    /**
     * 初始化语音列表
     */
    private void initVoiceList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        voiceAdapter = new VoiceListAdapterV2(new ArrayList<>(), true);

        voiceGoodsList.setLayoutManager(linearLayoutManager);
        // Single-select behaviour: every item is reset to 0 and the tapped one is set to 1. With
        // three items and a tap on position 2, the flags become [0, 0, 1], and that item becomes
        // produceResult's choice.
        voiceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != voiceAdapter) {
                    for (PriceItemBean item : voiceAdapter.getData()) {
                        item.setSelect(0);
                    }

                    PriceItemBean priceItemBean = voiceAdapter.getData().get(position);
                    priceItemBean.setSelect(1);
                    // Items reach the adapter only after produceResult has been assigned in the
                    // observer, so a tap normally finds it set.
                    if (produceResult != null) {
                        produceResult.setPriceItemBean(priceItemBean);
                    }
                    voiceAdapter.notifyDataSetChanged();
                    updateSelectedGoodsView();
                }
            }
        });
        voiceGoodsList.setAdapter(voiceAdapter);
    }

    /**
     * 更新已选择商品的视图
     */
    private void updateSelectedGoodsView() {
        // With no chosen good the summary texts are left as they are.
        if (produceResult != null) {
            PriceItemBean priceItemBean = produceResult.getPriceItemBean();
            if (priceItemBean != null) {
                selectedGoodsTitle.setText(priceItemBean.getGoodsTitle());
                consumedMinutes.setText("消耗 " +  priceItemBean.getServiceTime() + " 分钟");
            }
        }
    }

    /**
     * 提交支付请求
     */
    private void submitPayRequest(PayInfo2 payInfo) {
        // The singleton's listener is replaced before every payment and cleared in onDestroy, so
        // the singleton does not keep this activity reachable after it closes.
        PayManager.getInstance().setResultListener((status, code, message) -> {
            onPayResult(status,code,message);
        });

        PayManager.getInstance().pay(this, payInfo);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            // Every exit path calls trackViewOnClick exactly once, including the double-click and
            // no-selection early returns.
            if (ClickGuard.getInstance().isDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (produceResult == null || produceResult.getPriceItemBean() == null) {
                ToastUtils.showShortToast(context, "请选择对练时长");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }


            // The click event always reports an actual payment of 0, which trackPayClick turns
            // into "0.0".
            trackPayClick(produceResult, 0, teacherId);

            submitPayRequest(PayInfo2.builder()
                    .setGoodsId("" + produceResult.getPriceItemBean().getGoodId())
                    .setTeacherId("" + teacherId)
                    .setCouponEnabled(true)
                    .setBalanceEnabled(true)
                    .setSource("pay")
            );
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void trackPayPageOnload() {
        JSONObject extras = UserSession.buildChatExtras(this, Integer.parseInt(teacherId), 1, false);

        try {
            extras.putOpt("s_has_free_coupon", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackJsonEvent("psy_pay_pageonload", extras);
    }

    private void trackPayClick(TeacherProduceResultBean bean, double realPayValue, String teacherId) {
        JSONObject extras = UserSession.buildChatExtras(this, Integer.parseInt(teacherId), 1, false);
        CouponItemBean couponItemBean = bean.getCouponItemBean();
        PriceItemBean priceItemBean = bean.getPriceItemBean();
        // An absent coupon or good is reported as an empty string rather than being left out of
        // the event.
        String couponId = "";
        String productId = "";

        if (couponItemBean != null) {
            couponId = "" + couponItemBean.getCouponId();
        }

        if (priceItemBean != null) {
            productId = "" + priceItemBean.getGoodId();
        }

        String actualPayment = "" + realPayValue;

        try {
            extras.putOpt("s_product_id", productId);
            extras.putOpt("s_coupon_id", couponId);
            extras.putOpt("s_actual_payment", actualPayment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AnalyticsTracker.trackJsonEvent("psy_pay_btn_click", extras);
    }

    /**
     * 支付成功
     */
    private void onPaySuccess() {
        // postValue delivers on the main thread. ListenerListenOrderActivity observes
        // isOrderStatuesChange and refetches its tab counts when it receives true.
        EventModel.getInstance().isOrderStatuesChange.postValue(true);
        EventModel.getInstance().goodsPayStatus.postValue(true);

        // The linking page is opened before finish(), so pressing back from it does not return to
        // this checkout screen.
        ARouter.getInstance().build("/wujia/listener/linking")
                .withInt("teacherId", Integer.parseInt(teacherId))
                .navigation(context);

        finish();
    }

    @Override
    public void onDestroy() {
        PayManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // initData reads getIntent(), so the new intent must be stored first or the old id would
        // be reloaded.
        setIntent(intent);
        initData();
    }

    /**
     * "0000" counts as paid, "1000" shows a cancel toast, and any other code shows the message
     * returned by the payment.
     */
    private void onPayResult(String resultStatus,String resultCode,String resultInfo) {
        if (TextUtils.equals("0000", resultCode)) {
            onPaySuccess();
        } else if (TextUtils.equals("1000", resultCode)) {
            ToastUtils.showShortToast(this,"用户取消");
        } else {
            ToastUtils.showShortToast(this,resultInfo);
        }
    }


}
