/*
 * Shows the paged list of VIP membership change records inside BaseListFragment's refresh layout
 * and recycler view. Loading goes through VipRecordViewModel. onContentReady, which the adapter's
 * load-more callback also fires, calls loadData, and the fragment observes records and loadState
 * to update the list. The view model's page field decides whether a result replaces the list or is
 * appended, and its hasMore field ends load-more.
 */
package com.ralronex.wujiaxinli.module.vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.vip.adapter.VipRecordAdapter;
import com.ralronex.wujiaxinli.module.vip.bean.MemberRecordBean;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import viewmodel.VipRecordViewModel;

import org.jetbrains.annotations.Nullable;

import decoration.DividerItemDecoration;

public class VipRecordListFragment extends BaseListFragment<VipRecordViewModel> {
    public VipRecordAdapter recordAdapter;

    @Override
    public void initData() {
        // Page 1 clears the list first, so a refresh replaces items rather than appending them. A
        // null list still redraws and ends the loading indicators.
        presenter2.records.observe(this, new Observer<List<MemberRecordBean>>() {
            @Override
            public void onChanged(List<MemberRecordBean> bean) {
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, recordAdapter);
                if (1 == presenter2.page) {
                    recordAdapter.getData().clear();
                }
                if (bean != null) {
                    recordAdapter.getData().addAll(bean);
                }
                recordAdapter.notifyDataSetChanged();
                // When the view model reports no more pages, LoadMoreHelper receives the current
                // page number to end load-more.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(recordAdapter, presenter2.page);
                }
            }
        });

        presenter2.loadState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer state) {
                // State 1 takes the failure path. On page 1 the list is emptied; on later pages
                // the page status is set to 4 and the loaded items are kept. In both cases
                // load-more is marked failed.
                setPageStatus(state);
                if (1 == state) {
                    if (1 == presenter2.page) {
                        recordAdapter.getData().clear();
                        recordAdapter.notifyDataSetChanged();
                    } else {
                        setPageStatus(4);
                    }
                    recordAdapter.loadMoreFail();
                }
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, recordAdapter);
            }
        });
    }

    /**
     * The argument is stored under "data"; VipRecordActivity passes an empty string.
     */
    public static VipRecordListFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("data", param1);
        VipRecordListFragment fragment = new VipRecordListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout.setBackgroundColor(context.getColor(R.color.white));
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        ViewGroup.MarginLayoutParams layoutParams =  (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Both side margins are set to 15dp on the recycler view's existing layout params. Those
        // must be MarginLayoutParams, or the cast throws.
        layoutParams.rightMargin = layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 15);
        recordAdapter = new VipRecordAdapter(new ArrayList<>());
        // Reaching the end of the list requests the next page through onContentReady.
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onContentReady();
            }
        }, recyclerView);
        // Existing item decorations are removed before the 0.5dp divider is added.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1, DensityUtils.dpToPx(getContext(), 0.5f), getContext().getColor(R.color.color_ededed), false, 0));
        recyclerView.setAdapter(recordAdapter);
        // Load-more is turned off when the items do not fill the view.
        LoadMoreHelper.disableLoadMoreIfNotFull(recordAdapter, recyclerView);
    }

    @Override
    public void onContentReady() {
        // Serves both the first load and load-more. Which page to fetch is left to the view model,
        // and the observers read it back through page.
        presenter2.loadData();
    }

    @Override
    public VipRecordViewModel providePresenter() {
        // Scoped to this fragment, so the list state lives as long as the fragment's ViewModel
        // store.
        return ViewModelProviders.of(this).get(VipRecordViewModel.class);
    }
}
