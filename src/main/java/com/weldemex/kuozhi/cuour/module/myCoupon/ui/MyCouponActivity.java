/*
 * Shows the user's coupons in three status tabs and loads each tab's list from the coupon service
 * when it is selected. Each load builds a fresh adapter holding its status and installs it at
 * once, so adapter.status names the newest request. The response callbacks compare against it and
 * drop replies for tabs the user has left. The empty layout shows the loading, error or no-data
 * state and reloads the current tab when tapped.
 */
package com.weldemex.kuozhi.cuour.module.myCoupon.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.myCoupon.adapter.MyCouponRecyAdapter;
import com.weldemex.kuozhi.cuour.module.myCoupon.bean.MyCouponBean;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的优惠券: the user's coupons (api/me/coupons) by status, one tab each: 1 未使用, 2 已使用,
 * 3 已过期; each tab's rows are drawn by MyCouponRecyAdapter with that status.
 */
@Route(path = "/weldemex/mine/mycoupon")
public class MyCouponActivity extends BaseToolbarActivity {
    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;
    public MyCouponRecyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_coupon;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.coupon));
        tabLayout = findViewById(R.id.tab_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Reads adapter.status at tap time, so the retry targets whichever tab was loaded last.
        emptyLayout.setOnLayoutClickListener(v -> loadCoupons(adapter.status));
        for (String title : new String[]{"未使用", "已使用", "已过期"}) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Added after the tabs, so the automatic selection of the first added tab does not start a
        // load; initData loads status 1 instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position plus one gives the status: the third tab, at position 2, asks for
                // status 3.
                loadCoupons(tab.getPosition() + 1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the current tab again does not reload it.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void initData() {
        loadCoupons(1);
    }

    public final void loadCoupons(int status) {
        // A new adapter with no data clears the old rows at once and records the status the
        // callbacks check.
        adapter = new MyCouponRecyAdapter(R.layout.item_my_coupon, null, status);
        recyclerView.setAdapter(adapter);
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        Map<String, String> params = new HashMap<>();
        params.put("status", String.valueOf(status));
        // Runs the request on the io scheduler and delivers results on the main thread, where the
        // callbacks touch views.
        ApiClient.getInstance().createService(ApiService.class)
                .listMyCoupons(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseEntity<MyCouponBean>>() {
                    @Override
                    public void onError(ApiError error) {
                        // Example: picking 已使用 and then 已过期 leaves adapter.status at 3, so a late
                        // failure for status 2 shows no toast and no error page.
                        if (adapter.status != status) {
                            return;
                        }
                        ToastUtils.show(context, error.getMessage());
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }

                    @Override
                    public void onSuccess(BaseEntity<MyCouponBean> data) {
                        // An answer for a tab left meanwhile is dropped.
                        if (adapter.status != status) {
                            return;
                        }
                        // A missing body, a missing list or an empty list all show the no-data
                        // state.
                        if (data.getData() == null || data.getData().getCoupons() == null || data.getData().getCoupons().isEmpty()) {
                            emptyLayout.setErrorType(EmptyLayout.NODATA);
                            return;
                        }
                        adapter.setNewData(data.getData().getCoupons());
                        emptyLayout.dismiss();
                    }
                });
    }
}
