/*
 * Shows one page of coupons. In onCreate the arguments pass a keyword and a coupon type into a
 * fragment-scoped CouponListViewModel. loadCoupons runs on content ready and again on each
 * load-more request. Results arrive through listData: page 1 replaces the rows and later pages
 * append to them. Coupon counts from the same view model go to the activity-scoped
 * CouponTabViewModel, which the hosting activity also uses for its tabs.
 */
package com.ralronex.wujiaxinli.module.mycoupon;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.order.adapter.CouponRecyclerAdapterV2;

import app.util.LoadMoreHelper;
import app.coupon.viewmodel.CouponListViewModel;
import app.coupon.viewmodel.CouponTabViewModel;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class CouponListFragment extends BaseListFragment<CouponListViewModel> {
    public CouponRecyclerAdapterV2 adapter;
    public CouponTabViewModel viewModel;

    /**
     * Stores the keyword under data and the type under data_ext; onCreate reads them back with the
     * same keys.
     */
    public static CouponListFragment newInstance(String key, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("data", key);
        bundle.putInt("data_ext", type);
        CouponListFragment couponListFragment = new CouponListFragment();
        couponListFragment.setArguments(bundle);
        return couponListFragment;
    }


    @Override
    public void initData() {
        // Scoped to the activity, so the activity and every coupon page built in it share one tab
        // view model.
        viewModel = ViewModelProviders.of(getActivity()).get(CouponTabViewModel.class);
        presenter2.couponCountsLiveData.observe(this, integers -> {
            if (this.viewModel != null) {
                this.viewModel.updateTabs(integers, presenter2.couponType);
            }
        });
        //当前值更新
        presenter2.listData.observe(this, CouponBeans -> {
            // Refresh and load-more indicators are stopped before the rows change.
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
            // Page 1 starts over: with page 1 and 3 coupons the list shows exactly those 3, while
            // page 2 with 3 coupons adds them after the existing rows.
            if (1 == presenter2.page) {
                adapter.getData().clear();
            }
            if (CouponBeans != null) {
                adapter.getData().addAll(CouponBeans);
            }
            adapter.notifyDataSetChanged();
            // When the view model reports no further pages, the helper ends load-more for the
            // current page.
            if (!presenter2.hasMore){
                LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
            }
        });
        //当前页面联网失败需要处理的状态
        presenter2.pageState.observe(this, integer -> {
            // The status is applied first. For value 1, page 1 empties the list, while a later
            // page switches the status to 4. Both paths then mark load-more as failed.
            setPageStatus(integer);
            if (1 == integer){
                if (1 == presenter2.page){
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                }else {
                    setPageStatus(4);
                }
                adapter.loadMoreFail();
            }
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        });
    }


    @Override
    public void onContentReady() {
        presenter2.loadCoupons();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Built after super.initRecyclerView and handed the keyword taken from the arguments.
        adapter = new CouponRecyclerAdapterV2(new ArrayList<>(), presenter2.keyword);
        adapter.setOnItemClickListener(CouponListFragment::onItemClick);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the use-text child navigates, to the teachers home route.
                if (view.getId() == R.id.tv_use_text){
                    ARouter.getInstance().build("/wujia/homeTeachers").navigation(getContext());
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Further pages use the same loadCoupons call as the first load.
                onContentReady();
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);
        //防止自动请求网络
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    /**
     * Item taps are accepted but have no effect.
     */
    private static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the keyword and coupon type keep the view model's own defaults.
        if (getArguments() != null) {
            presenter2.keyword = getArguments().getString("data");
            presenter2.couponType = getArguments().getInt("data_ext");
        }
    }


    @Override
    public CouponListViewModel providePresenter() {
        // Scoped to this fragment, unlike CouponTabViewModel, so each page keeps its own list and
        // paging state.
        return ViewModelProviders.of(this).get(CouponListViewModel.class);
    }

}
