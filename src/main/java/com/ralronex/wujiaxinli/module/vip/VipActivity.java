/*
 * Shows the VIP membership page: the user's avatar, name and membership state, a horizontal list
 * of price plans, and a pay button. VipViewModel.loadData fills resultLiveData, and its observer
 * passes the result to showVipResult. That method loads the plans into priceAdapter and recomputes
 * the price summary through refreshPriceInfo. Tapping a plan, or arriving with a "data_ext" extra,
 * moves the selection through selectPriceAt. Tapping pay sends the selected plan to the PayManager
 * singleton, which reports back to onPayResult. A successful payment posts a VIP-status change and
 * then either closes the page or reloads it, and pull-to-refresh reloads it too.
 */
package com.ralronex.wujiaxinli.module.vip;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.ralronex.wujiaxinli.module.vip.adapter.VipPriceAdapter;
import com.ralronex.wujiaxinli.module.vip.bean.GoodsInfosBean;
import com.ralronex.wujiaxinli.module.vip.bean.VipResultBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.net.url.ServerUrls;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.util.ActivityUtils;
import app.util.ClickGuard;
import app.util.DensityUtils;
import app.util.FormatUtils;
import app.util.ImageLoader;
import app.util.TouchAreaUtils;
import app.util.ToastUtils;
import app.util3.StatusBarKt;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import mp.AnalyticsTracker;

import viewmodel.VipViewModel;

import pay.PayInfo2;

import androidx.core.graphics.Insets;

import vv.PayManager;

/**
 * Reached through ARouter at /wujia/mine/vip. It also handles its own view clicks and the scroll
 * changes of the page's NestedScrollView.
 */
@PageNeedLogin
@Route(path = "/wujia/mine/vip")
public class VipActivity extends NewBaseActivity implements View.OnClickListener, NestedScrollView.OnScrollChangeListener {
    public VipPriceAdapter priceAdapter;
    public ImageView ivUserImg;
    public TextView tvUserName;
    public TextView tvVipDesc;
    public ImageView ivVipDiamond;
    public ImageView ivBottomImg;
    public RecyclerView priceRecyclerView;
    public TextView tvPrice;
    public TextView tvPayDesc;
    public TextView tvPay;
    public VipViewModel viewModel;
    public SmartRefreshLayout smartRefreshLayout;
    public View topBarView;
    /**
     * Read from the "data" extra. When true, a successful payment finishes the page instead of
     * reloading it.
     */
    public boolean finishOnClose;
    /**
     * Plan index read from the "data_ext" extra, defaulting to 0.
     */
    public int selectedIndex;
    /**
     * Source tag sent with the page-load analytics event. It stays "other" unless a non-empty
     * "from" extra arrives.
     */
    public String referSource = "other";

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initData() {
        // Extras are read only when present, so a plain launch keeps the defaults. onNewIntent
        // runs this again, so a reused page picks up the new values.
        if (getIntent() != null && getIntent().getExtras() != null) {
            finishOnClose = getIntent().getBooleanExtra("data", false);
            selectedIndex = getIntent().getIntExtra("data_ext", 0);
            String tempReferSource = getIntent().getStringExtra("from");
            if (!TextUtils.isEmpty(tempReferSource)) {
                referSource = tempReferSource;
            }
            // priceAdapter is used here without a check, so initPriceList must already have built
            // it. refreshPriceInfo changes nothing while the plan list is still empty.
            selectPriceAt(selectedIndex);
        }
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(VipViewModel.class);
        // Every load result, success or failure, ends the pull-to-refresh animation. A failure
        // only shows the server message and leaves the current views as they are.
        viewModel.resultLiveData.observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity baseEntity) {
                if (baseEntity.isSuccess() && baseEntity.getData() != null) {
                    VipResultBean bean = (VipResultBean) baseEntity.getData();
                    showVipResult(bean);
                } else {
                    ToastUtils.showShortToast(context, baseEntity.getMessage());
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitle3("会员中心");
        getToolbar().setBackgroundColor(getColor(R.color.transparent));
        // The right toolbar icon opens the VIP change-record page through onClick.
        ImageView ivRight = findViewById(R.id.iv_right);
        ivRight.setVisibility(View.VISIBLE);
        TouchAreaUtils.expandTouchAreaDp(ivRight, DensityUtils.dpToPx(this, 15));
        ivRight.setImageResource(R.drawable.img_vip_history_detail);
        ivRight.setOnClickListener(this);

        NestedScrollView nestedScrollView = findViewById(R.id.nestedScrollView);
        // Scroll changes recolor the top bar in onScrollChange.
        nestedScrollView.setOnScrollChangeListener(this);
        topBarView = findViewById(R.id.layout_top_bar);
        smartRefreshLayout = findViewById(R.id.smartLayout);
        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserName = findViewById(R.id.tv_user_name);
        tvVipDesc = findViewById(R.id.tv_vip_desc);
        ivVipDiamond = findViewById(R.id.iv_vip_diamond);
        ivBottomImg = findViewById(R.id.iv_bottom_img);
        priceRecyclerView = findViewById(R.id.rv_price);
        tvPrice = findViewById(R.id.tv_price);
        tvPayDesc = findViewById(R.id.tv_pay_desc);
        tvPay = findViewById(R.id.tv_pay);

        initPriceList();
        tvPay.setOnClickListener(this);
        findViewById(R.id.tv_open_agreement).setOnClickListener(this);

        // Only pull-to-refresh is used, and it re-requests the whole page.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (viewModel != null) {
                    viewModel.loadData();
                }
            }
        });

        // viewModel is used here without a null check, so initObserver must already have created
        // it.
        viewModel.loadData();
    }

    @Override
    public void onApplyWindowInsets(@NonNull View view, @NonNull Insets systemBarsInsets) {
        // The root gets side and bottom padding only. The status-bar height is applied to the top
        // bar instead.
        view.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom);
        StatusBarKt.applyTopOffset(systemBarsInsets.top, topBarView);
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    private void initPriceList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        priceRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; showVipResult supplies the plans.
        priceAdapter = new VipPriceAdapter(null);
        priceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Plan taps are ignored while the list is empty.
                if (priceAdapter != null && priceAdapter.getData() != null && priceAdapter.getData().size() > 0) {
                    selectPriceAt(position);
                }
            }
        });
        priceRecyclerView.setAdapter(priceAdapter);
    }

    public final void pay() {
        if (priceAdapter != null && priceAdapter.getData() != null && priceAdapter.getData().size() > 0) {
            VipActivity that = this;
            // The listener is replaced on every pay attempt and cleared in onDestroy.
            PayManager.getInstance().setResultListener((orderid, rawCode, json) -> {
                that.onPayResult(orderid, rawCode, json);
            });
            // The adapter's selected position picks the plan. Ids are turned into strings by
            // concatenation, and the price charged is the discount price, not the goods price.
            GoodsInfosBean info = priceAdapter.getItem(priceAdapter.getSelectedPosition());
            PayInfo2 payInfo = PayInfo2.builder()
                    .setGoodsId("" + info.getGoodsId())
                    .setCardId("" + info.getCardId())
                    .setPrice(info.getDiscountPrice())
                    .setCouponId(info.getCouponId());
            PayManager.getInstance().pay(this, payInfo);
        }
    }

    public final void onPayResult(String orderId, String code, String msg) {
        // Only "0000" counts as success and triggers onPaymentFinished. "1000" shows the cancel
        // toast, and any other code, including null, shows the failure toast.
        if (TextUtils.equals("0000", code)) {
            ToastUtils.showShortToast(this, "支付成功");
            onPaymentFinished();
        } else if (TextUtils.equals("1000", code)) {
            ToastUtils.showShortToast(this, "用户取消");
        } else {
            ToastUtils.showShortToast(this, "支付失败");
        }
    }

    public final void onPaymentFinished() {
        // Observers of isVipStatuesChange are told the membership changed before this page closes
        // or reloads.
        EventModel.getInstance().isVipStatuesChange.postValue(true);
        if (finishOnClose) {
            finish();
        } else if (viewModel != null){
            viewModel.loadData();
        }
    }

    /**
     * Used by both plan taps and the "data_ext" extra. The whole list is redrawn so that both the
     * old and the new selected items update.
     */
    public final void selectPriceAt(int position) {
        priceAdapter.setSelectedPosition(position);
        priceAdapter.notifyDataSetChanged();
        refreshPriceInfo();
    }

    public final void refreshPriceInfo() {
        if (priceAdapter != null && priceAdapter.getData() != null && priceAdapter.getData().size() > 0) {
            // The saved amount is the selected plan's goods price minus its discount price. For
            // example, a goods price of 30 and a discount price of 25 give 5, formatted by
            // formatTwoDecimals after the prefix.
            tvPayDesc.setText("已优惠￥" + FormatUtils.formatTwoDecimals("" + (priceAdapter.getItem(priceAdapter.getSelectedPosition()).getGoodsPrice() - priceAdapter.getItem(priceAdapter.getSelectedPosition()).getDiscountPrice())));
            tvPrice.setText("" + priceAdapter.getItem(priceAdapter.getSelectedPosition()).getDiscountPrice());
            // Image loading is skipped once ActivityUtils reports the page is no longer alive.
            if (ActivityUtils.isActivityAlive(this)) {
                ImageLoader.loadImage(this, R.drawable.img_home_top_bg, priceAdapter.getItem(priceAdapter.getSelectedPosition()).getGoodsImg(), ivBottomImg);
            }
        }
    }

    public final void showVipResult(VipResultBean bean) {
        if (bean == null) return;
        // New plans replace the old ones before the summary is recomputed, so the shown price
        // always belongs to the current list.
        priceAdapter.setNewData(bean.getGoodsInfos());
        refreshPriceInfo();
        ImageLoader.loadRecommendCached(context, R.mipmap.test_recommend_list, bean.getUserIcon(), ivUserImg);
        tvUserName.setText(bean.getUserNickname());

        // Status 0 shows the not-opened text with an open button. Status 1 shows the validity date
        // with renew, and status 2 shows expired in gray with renew. Any other value leaves the
        // previous text, colors and icon in place.
        switch (bean.getMemberOverdueStatus()) {
            case 0:
                tvVipDesc.setText("暂未开通晴语VIP会员");
                tvUserName.setTextColor(getColor(R.color.color_fdcb89));
                tvVipDesc.setTextColor(getColor(R.color.color_fdcb89));
                ivVipDiamond.setImageResource(R.drawable.img_vip_diamond_yelow);
                tvPay.setText("立即开通");
                break;
            case 1:
                tvVipDesc.setText("有效期:" + bean.getMemberValidity());
                tvUserName.setTextColor(getColor(R.color.color_fdcb89));
                tvVipDesc.setTextColor(getColor(R.color.color_fdcb89));
                ivVipDiamond.setImageResource(R.drawable.img_vip_diamond_yelow);
                tvPay.setText("续费会员");
                break;
            case 2:
                tvVipDesc.setText("已过期");
                tvUserName.setTextColor(getColor(R.color.color_E4E4E4));
                tvVipDesc.setTextColor(getColor(R.color.color_E4E4E4));
                ivVipDiamond.setImageResource(R.drawable.img_vip_diamond_gray);
                tvPay.setText("续费会员");
                break;
        }
        // Sent after every successful load, including pull-to-refresh reloads and reloads after
        // payment.
        trackPageOnLoad(bean.getMemberOverdueStatus());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A repeated tap is still reported to the analytics helper but performs no action.
        if (ClickGuard.getInstance().isDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_pay) {
            pay();
        } else if (id == R.id.iv_right) {
            ARouter.getInstance().build("/wujia/mine/viprecord").navigation(activity);
        } else if (id == R.id.tv_open_agreement) {
            // Opens the membership agreement in the in-app web view with its title shown, using
            // the H5 address built by ServerUrls.
            ARouter.getInstance()
                    .build("/wujia/jswebview")
                    .withBoolean("show_title", true)
                    .withString("title", getString(R.string.vip_member_agreement))
                    .withString("url", ServerUrls.getH5Url("/psy-vip/index.html"))
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        // Drops the payment callback set in pay, so the PayManager singleton no longer refers to
        // this page.
        PayManager.getInstance().setResultListener(null);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras rather than those from the first launch.
        setIntent(intent);
        initData();
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        // At or below 45dp the bar turns transparent, and at or above 20dp it turns #D1AB83.
        // Between 20dp and 45dp both branches run and the later color wins, so the bar is
        // transparent only below 20dp.
        int top1 = DensityUtils.dpToPx(context, 45);
        int top2 = DensityUtils.dpToPx(context, 20);
        if (y <= top1) {
            topBarView.setBackgroundColor(getColor(R.color.transparent));
        }
        if (y >= top2) {
            topBarView.setBackgroundColor(Color.parseColor("#D1AB83"));
        }
    }

    public final void trackPageOnLoad(int memberStatus) {
        AnalyticsTracker.trackEvent("psy_vip_pageonload", "vip", new Pair<>("s_refer_btn_content", referSource));
    }
}
