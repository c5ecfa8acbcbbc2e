/*
 * Shows a paged list of TorvaTraBean records loaded by TorvaTraListViewModel. A tap on any
 * registered child view opens that record's report URL in the web-view route with the title bar
 * turned off. Loads start from onContentReady, from load-more, and again from page 1 whenever
 * payMetalReportSuccess emits. initData observes listData and pageState to merge pages, stop the
 * indicators and set the page status.
 */
package com.ralronex.wujiaxinli.module.torvatra;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.torvatra.adapter.TorvaTraAdapter;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import app.util.DensityUtils;
import app.util.LoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

import torvatra.TorvaTraListViewModel;

import org.jetbrains.annotations.Nullable;

/**
 * Paged list of TorvaTraBean items; the keyword from newInstance is handed to the view model.
 */
public class TorvaTraListFragment extends BaseListFragment<TorvaTraListViewModel> {


    /**
     * Typed as TorvaTraAdapter, so getItem returns a TorvaTraBean without a cast.
     */
    public TorvaTraAdapter adapter;

    @Override
    public TorvaTraListViewModel providePresenter() {
        return ViewModelProviders.of(this).get(TorvaTraListViewModel.class);
    }

    @Override
    public void initData() {
        presenter2.listData.observe(this, new Observer<List<TorvaTraBean>>() {
            @Override
            public void onChanged(List<TorvaTraBean> torvaTraBeans) {
                // Both indicators are stopped before the rows change, whether the page holds data
                // or null.
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
                // the first page replaces the current items
                if (1 == presenter2.page) {
                    adapter.getData().clear();
                }
                // A null page adds nothing but still notifies, so after a page-1 clear the list
                // shows empty.
                if (torvaTraBeans != null) {
                    adapter.getData().addAll(torvaTraBeans);
                }
                adapter.notifyDataSetChanged();
                // When no further pages exist, the load-more footer is finished for the current
                // page number.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
                }
            }
        });
        presenter2.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPageStatus(integer);
                // State 1 marks load-more as failed either way. On page 1 the old rows are
                // cleared; on a later page the status just set is replaced by 4 and the loaded
                // rows remain.
                if (1 == integer) {
                    if (1 == presenter2.page) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        setPageStatus(4);
                    }
                    adapter.loadMoreFail();
                }
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);

            }
        });
    }

    @Override
    public void initView(View inflate) {
        super.initView(inflate);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        // The cast requires margin-capable layout params from the parent layout.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int spacing = DensityUtils.toPx(getContext(), 15.0F);
        layoutParams.leftMargin = spacing;
        layoutParams.rightMargin = spacing;
        // The same 15dp as bottom padding, with clipping off, lets the last row scroll clear of
        // the edge.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), spacing);
        recyclerView.setClipToPadding(false);
        adapter = new TorvaTraAdapter(new ArrayList<>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, and every child view registered in
                // the adapter leads to the report page.
                TorvaTraBean torvaTraBean = TorvaTraListFragment.this.adapter.getItem(position);
                ARouter.getInstance().build("/wujia/jswebview")
                        .withBoolean("show_title", false)
                        .withString("url", torvaTraBean.getReportUrl())
                        .navigation(context);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is not changed here, so loadRecords in the view model has to
                // advance it.
                onContentReady();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString gives null when the key is missing or newInstance was given null, and that
            // null is stored as the keyword.
            presenter2.keyword = getArguments().getString("data");
        }

        // With this fragment as the lifecycle owner, the reload stops being triggered once the
        // fragment is destroyed.
        EventModel.getInstance().payMetalReportSuccess.observe(this, b -> resetAndReload(b));
    }

    /**
     * The event value is ignored; any emission sets the page back to 1 and reloads.
     */
    private void resetAndReload(Boolean b) {
        // Setting page back to 1 before loading makes the listData observer clear the old rows
        // when the new first page arrives.
        presenter2.page = 1;
        onContentReady();
    }

    @Override
    public void onContentReady() {
        presenter2.loadRecords();
    }


    /**
     * create fragment
     *
     * @return fragment
     */
    public static TorvaTraListFragment newInstance(String keyword) {
        // The keyword is stored under "data" so it survives recreation. onCreate reads it back
        // into the view model.
        Bundle args = new Bundle();
        args.putString("data", keyword);
        TorvaTraListFragment fragment = new TorvaTraListFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
