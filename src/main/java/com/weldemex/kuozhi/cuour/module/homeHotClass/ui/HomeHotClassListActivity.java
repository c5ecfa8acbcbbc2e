/*
 * Shows a paged, pull-to-refresh list of hot classes for the category id stored in preferences,
 * and opens a class's detail page on tap. Refresh, load-more and a tap on the empty layout each
 * set pageIndex and call loadClassList, which sends the category, page and page size to the
 * presenter. The presenter's callbacks do the rest. showClassList replaces the list on page 1 and
 * appends on later pages. showError steps pageIndex back so a failed load-more can be retried.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.adapter.HotClassListRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import bd.HotClassListPresenter;
import pa.PrefKeys;
import pa.PreferenceHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import zc.HotClassListView;

@Route(path = "/weldemex/hot_class_list")
public class HomeHotClassListActivity extends BaseToolbarActivity<HotClassListPresenter> implements HotClassListView {


    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;

    public HotClassListRecyAdapter adapter;
    /**
     * 列表数据
     */
    public ArrayList<ClassInfoBean> classList = new ArrayList<>();


    /**
     * pageIndex starts at 1 and moves by one at a time. Refresh and the empty-layout retry reset
     * it to 1, load-more adds 1, and a failed load above page 1 subtracts 1.
     */
    public int pageIndex = 1;
    public int pageSize = 15;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override runs the lifecycle manager's pre hook, then the super call, then
        // its post hook.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this,savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this,savedInstanceState);
    }

    @Override
    public HotClassListPresenter createPresenter() {
        return new HotClassListPresenter(this);
    }

    @Override
    public void showClassList(BaseEntity<ClassInfoBean> entity) {
        emptyLayout.setErrorType(3);
        // A null payload or an empty page ends load-more with no more data; any non-empty page
        // lets loading continue.
        if (entity.getData() == null || entity.getData().getClassrooms().size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        // Page 1 replaces classList with the response's own classroom list object, so later pages
        // are appended into that object. A null payload on page 1 leaves the cleared, empty list.
        if (pageIndex == 1) {
            classList.clear();
            if (entity.getData() != null) {
                classList = entity.getData().getClassrooms();
            }
        } else if (entity.getData() != null) {
            classList.addAll(entity.getData().getClassrooms());
        }

        // Example with pageSize 15: page 1 returns 15 classes and page 2 returns 4, giving 19
        // rows. Page 3 then returns 0, which stops load-more and keeps the 19 rows.
        adapter.setNewData(classList);

        if (classList.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }

    @Override
    public void initData() {
        loadClassList();
    }

    @Override
    public void initView() {

        setTitle2(getResources().getString(R.string.home_hot_class));
        getAdvisoryView().setVisibility(View.VISIBLE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HotClassListRecyAdapter(R.layout.item_home_hot_class, null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes classList directly, the list last passed to the adapter.
                ARouter.getInstance().build("/weldemex/hot_class_detail")
                        .withInt("id", classList.get(position).getId())
                        .navigation(activity);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadClassList();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageIndex += 1;
                loadClassList();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // The retry tap sets error type 2 and always restarts from page 1.
                emptyLayout.setErrorType(2);
                pageIndex = 1;
                loadClassList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获取列表
     */
    private void loadClassList() {

        Map<String, String> params = new HashMap<>();
        // 分类id
        params.put("categoryId", PreferenceHelper.getInstance(context).setFileName(PreferenceHelper.FILE_NAME).getString(PrefKeys.CATEGORY_ID, ""));
        // 页数
        params.put("pageIndex", pageIndex + "");
        // 每页数量
        params.put("pageSize", pageSize + "");
        presenter.loadClassList(params);
    }

    @Override
    public void showLoading() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        // Undoes the load-more increment so the next load-more asks for the same page again. A
        // failed page 3 sets pageIndex back to 2, and the next load-more requests 3. Page 1 is
        // never lowered.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }
}
