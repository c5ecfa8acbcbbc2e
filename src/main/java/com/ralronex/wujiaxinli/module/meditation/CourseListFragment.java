package com.ralronex.wujiaxinli.module.meditation;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.lesson.CourseListViewModel;
import app.util.LoadMoreHelper;
import app.util.RouteNavigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseListAdapter;

import java.util.ArrayList;
import java.util.List;

import mp.AnalyticsTracker;

import org.jetbrains.annotations.Nullable;

import decoration.SpaceItemDecoration;

/**
 * The course list page of one tag (the index screen's course variant): the same list as the
 * meditation page, with course rows, opening the course detail.
 */
public class CourseListFragment extends BaseListFragment<CourseListViewModel> {

    CourseListAdapter adapter;

    /**
     * The stage is stored under "data" and read back as skuId in onCreate.
     */
    public static CourseListFragment newInstance(int stage) {
        Bundle bundle = new Bundle();
        bundle.putInt("data", stage);
        CourseListFragment fragment = new CourseListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays -1 without arguments. With arguments but no "data" key, getInt gives 0.
     */
    private int skuId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            skuId = getArguments().getInt("data");
        }
    }

    private boolean pageTracked = false;

    /**
     * Fires on the first list delivery of this fragment instance, even if that delivery is null or
     * empty.
     */
    private void trackPageLoadOnce() {
        if (pageTracked)
            return;
        pageTracked = true;

        AnalyticsTracker.trackEvent("psy_app_list_pageonload", "course",
                new Pair<>("s_access_sku", skuId));
    }

    @Override
    public void initData() {
        // Observed with the fragment lifecycle, not the view lifecycle.
        presenter2.listData.observe(this, new Observer<List<CourseBean>>() {
            @Override
            public void onChanged(List<CourseBean> courseBeans) {
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
                if (1 == presenter2.page) {
                    // Page 1 replaces the list; later pages append to it. A null delivery keeps
                    // the current items.
                    adapter.getData().clear();
                }
                if (courseBeans != null) {
                    adapter.getData().addAll(courseBeans);
                }
                adapter.notifyDataSetChanged();
                // With no further pages, load-more is ended.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
                }

                trackPageLoadOnce();
            }
        });

        presenter2.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPageStatus(integer);
                // On status 1, a failed first page empties the list. A failed later page switches
                // to status 4, so the pages already loaded stay visible.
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
    public CourseListViewModel providePresenter() {
        // Fragment-scoped, so each stage page keeps its own list and paging state.
        return ViewModelProviders.of(this).get(CourseListViewModel.class);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        adapter = new CourseListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onCourseItemClick(adapter, view, position);
        });

        // remove existing decorations before adding the spacing decoration
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(new SpaceItemDecoration());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more and the initial load issue the same request; which page is fetched is
                // left to the view model's paging state.
                onContentReady();
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);

        // Runs after the adapter is attached, so the check sees the actual list.
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    @Override
    public void onContentReady() {
        presenter2.loadCourseList(skuId + "", "0", "1");
    }

    private void onCourseItemClick(BaseQuickAdapter adapter, View view, int position) {
        CourseBean item = this.adapter.getItem(position);
        // The item is marked as a course (type 2) before it is passed to the course screen.
        item.setIndexTypeTmp(2);
        RouteNavigator.openCourseDetail(context, this.adapter.getItem(position), true);
    }
}
