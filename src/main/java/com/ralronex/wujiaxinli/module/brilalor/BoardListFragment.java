/*
 * Shows one list of the work board, fed by one of two view models chosen from the "data" argument.
 * With an OrderPassInfo it is an OrderListViewModel told which tab to load, and without one it is
 * a BrowsingViewModel. initData observes listData and pageState from whichever model was chosen: a
 * result for page 1 replaces the rows, and later pages are appended. onContentReady asks the model
 * for its next page and also serves as the load-more callback.
 */
package com.ralronex.wujiaxinli.module.brilalor;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrowsingBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.OrderInfoBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.OrderPassInfo;

import java.util.ArrayList;
import java.util.List;

import app.brilalor.BrowsingViewModel;
import app.brilalor.OrderListViewModel;
import app.util.LoadMoreHelper;
import viewmodel.BaseViewModel2;

/**
 * A page of the work board: the orders of one tab (its OrderPassInfo as "data"), or without one
 * the visits to the listener's page, a page at a time.
 */
public class BoardListFragment extends BaseListFragment<BaseViewModel2> {

    /**
     * Holds both OrderInfoBean and BrowsingBean rows, so items are typed as Object; anything that
     * is not an OrderInfoBean is cast to BrowsingBean.
     */
    public final BaseQuickAdapter<Object, BaseViewHolder> adapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.item_board_record, new ArrayList<>()) {
        @Override
        public void convert(BaseViewHolder helper, Object item) {
            if (item instanceof OrderInfoBean) {
                helper.setText(R.id.tv_name, ((OrderInfoBean) item).getUserNickname());
                helper.setText(R.id.tv_time, ((OrderInfoBean) item).getServiceTime());
            } else {
                helper.setText(R.id.tv_name, ((BrowsingBean) item).getUserNickname());
                helper.setText(R.id.tv_time, ((BrowsingBean) item).getBrowseTime());
            }
        }
    };

    /**
     * A null pass is stored as it is and later selects the visits list.
     */
    public static BoardListFragment newInstance(OrderPassInfo pass) {
        Bundle args = new Bundle();
        args.putSerializable("data", pass);
        BoardListFragment fragment = new BoardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseViewModel2 providePresenter() {
        // Read each time the presenter is provided. The provider returns the same
        // OrderListViewModel for this fragment, and selectedPass is set on it again each time.
        OrderPassInfo pass = (OrderPassInfo) requireArguments().getSerializable("data");
        if (pass == null) {
            return ViewModelProviders.of(this).get(BrowsingViewModel.class);
        }
        OrderListViewModel viewModel = ViewModelProviders.of(this).get(OrderListViewModel.class);
        viewModel.selectedPass = pass;
        return viewModel;
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // Load more reuses onContentReady, so the view model decides which page comes next.
        adapter.setOnLoadMoreListener(this::onContentReady, recyclerView);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        presenter2.listData.observe(this, records -> {
            // The refresh and load-more indicators are stopped for every result, whether or not it
            // holds rows.
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
            // page belongs to the model; when it is 1 this is a refresh, so the old rows are
            // cleared before the new ones are added.
            if (presenter2.page == 1) {
                adapter.getData().clear();
            }
            if (records != null) {
                // The unchecked cast relies on the adapter holding Object rows of either bean
                // type.
                adapter.getData().addAll((List<Object>) records);
            }
            adapter.notifyDataSetChanged();
            // When the model reports no more pages, load more is closed for the current page.
            if (!presenter2.hasMore) {
                LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
            }
        });
        presenter2.pageState.observe(this, status -> {
            // The status arrives as an Integer page state and goes straight to the base page.
            setPageStatus((Integer) status);
            LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
        });
    }

    @Override
    public void onContentReady() {
        // Dispatches on the presenter type that providePresenter chose.
        if (presenter2 instanceof OrderListViewModel) {
            ((OrderListViewModel) presenter2).loadBoardOrders();
        } else {
            ((BrowsingViewModel) presenter2).loadBrowsingRecords();
        }
    }
}
