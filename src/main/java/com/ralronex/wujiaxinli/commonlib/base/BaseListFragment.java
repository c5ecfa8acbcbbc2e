/*
 * Base list screen on top of NewBaseFragment: it inflates a shared layout holding a
 * SmartRefreshLayout and a RecyclerView and creates its view model in onCreate. Pull-to-refresh
 * and taps on the status layout both reset the page to 1 and call onContentReady, which subclasses
 * override to load data; load-more is off by default.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralronex.wujiaxinli.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.Nullable;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import viewmodel.BaseViewModel2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public abstract class BaseListFragment<T extends BaseViewModel2> extends NewBaseFragment {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public T presenter2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the model already exists when
        // initView calls initData.
        presenter2 = providePresenter();
    }

    public abstract T providePresenter();

    public abstract void initData();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_list, container, false);
    }

    @Override
    public void initView(View rootView) {
        // rootView is assigned by NewBaseFragment before initView runs; the layout must contain
        // both ids or the setup calls below throw NullPointerException.
        refreshLayout = (SmartRefreshLayout) findRootViewById(R.id.smartLayout);
        recyclerView = (RecyclerView) findRootViewById(R.id.recycler_view);
        initRefresh();
        initRecyclerView();
        initEmptyClickListener();
        // initData runs last, after the refresh listener, the layout manager and the status-layout
        // listener are in place.
        initData();

    }

    public void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (presenter2 != null) {
                    presenter2.page = 1;
                }
                onContentReady();
            }
        });
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager());
    }

    public void initEmptyClickListener() {
        // statusLayout is the R.id.sl view that NewBaseFragment found in the same layout before
        // calling initView.
        statusLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (presenter2 != null) {
                    presenter2.page = 1;
                }
                onContentReady();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    public LinearLayoutManager createLayoutManager() {
        // context is set in NewBaseFragment.onAttach, so this has to run after the fragment is
        // attached.
        return new LinearLayoutManager(context);
    }

    @Override
    public void onContentReady() {
    }


}
