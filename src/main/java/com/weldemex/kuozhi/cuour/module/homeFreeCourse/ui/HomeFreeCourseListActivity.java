/*
 * Shows a paged, pull-to-refresh list of free courses and opens a course's detail route when a row
 * is tapped. initView wires the views, the adapter and the refresh, load-more and retry listeners,
 * then initData starts the first request. loadCourseList sends pageIndex, pageSize and the stored
 * category to the presenter, which replies through showLoading, onCourseListLoaded or showError.
 * pageIndex is the shared paging state: load-more raises it before requesting, refresh and retry
 * reset it to 1, and an error rolls it back. Each lifecycle override brackets its super call with
 * pre and post callbacks on EnhancedActivityLifeCycleManager.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;
import com.weldemex.kuozhi.cuour.module.mainHome.adapter.HomeFreeCourseRecyAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import contract.FreeCourseListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import presenter.FreeCourseListPresenter;

import pa.PrefKeys;
import pa.PreferenceHelper;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Title:HomeFreeCourseListActivity
 * Description: 免费课程列表页面
 */

@Route(path = "/weldemex/free_course_list")
public class HomeFreeCourseListActivity extends BaseToolbarActivity<FreeCourseListPresenter> implements FreeCourseListView {

    public HomeFreeCourseRecyAdapter adapter;
    /**
     * Backs both the adapter and the item-click lookup. Page 1 replaces it with the response's own
     * list, and later pages append to that list.
     */
    public ArrayList<FreeCourseBean> courses = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;

    /**
     * One-based page number sent with each request. If load-more on page 3 fails, it becomes 4 and
     * then showError puts it back to 3, so the next load-more asks for page 4 again.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    @Override
    public FreeCourseListPresenter createPresenter() {
        return new FreeCourseListPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list_refresh;
    }


    @Override
    public void initData() {
        loadCourseList();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.home_free_course));
        getAdvisoryView().setVisibility(View.VISIBLE);
        refreshLayout = findViewById(R.id.smart_layout);
        recyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);


        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with no data and is filled only through setNewData(courses) in
        // onCourseListLoaded.
        adapter = new HomeFreeCourseRecyAdapter(R.layout.item_videocourse_list, null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The extras come from courses at the tapped position. This works only because
                // courses is the same list last handed to the adapter, so positions line up.
                ARouter.getInstance().build("/weldemex/free_course_detail")
                        .withInt("courseId", courses.get(position).getCourseId())
                        .withString("courseName", courses.get(position).getTitle())
                        .withString("cover", courses.get(position).getCover())
                        .withString("studyNum", courses.get(position).getStudentNum())
                        .navigation(activity);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // One listener handles both gestures, and each changes pageIndex before calling
        // loadCourseList because the query is built from its current value.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // 加载下一页
                pageIndex += 1;
                loadCourseList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 下拉刷新
                pageIndex = 1;
                loadCourseList();
            }
        });

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retrying from the empty layout sets error type 2 on it, then reloads from the
                // first page.
                int type = 2;
                emptyLayout.setErrorType(type);
                pageIndex = 1;
                loadCourseList();
                // Reports the click to the analytics helper after the reload has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Builds the query from the current pageIndex and pageSize. The category is read from the shared
     * preferences file, where it is stored, on every call, so a changed category applies from the
     * next page or refresh.
     */
    public final void loadCourseList() {
        Map<String, String> params = new HashMap<>();
        // The category is read again on every call and is sent as a string, like every other
        // parameter.
        String categoryId = PreferenceHelper.getInstance(context).
                useFile(PreferenceHelper.FILE_NAME).getString(PrefKeys.CATEGORY_ID,
                "");
        params.put("categoryId", categoryId);
        params.put("type", "mobile");
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        presenter.loadCourses(params);
    }


    @Override
    public void showLoading() {
        int type = 1;
        emptyLayout.setErrorType(type);
    }

    @Override
    public void onCourseListLoaded(BaseEntity<FreeCourseBean> entity) {
        // A page with at least one course ends load-more normally. Null data or an empty page ends
        // it with the no-more-data state, so the footer stops asking for pages.
        if (entity.getData() != null && entity.getData().getFreeCourses().size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // On page 1 the old rows are dropped and the response list is taken over. On later pages
        // rows are appended, so with pageSize 10 a full second page takes courses from 10 to 20
        // entries.
        if (pageIndex == 1) {
            courses.clear();
            if (entity.getData() != null) {
                courses = entity.getData().getFreeCourses();
            }
        } else if (entity.getData() != null) {
            courses.addAll(entity.getData().getFreeCourses());
        }

        // Passing courses itself keeps adapter positions equal to indexes in courses for the click
        // handler.
        adapter.setNewData(courses);

        // The check uses the merged list, so an empty later page still hides the empty layout
        // while earlier rows remain.
        if (courses.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.hide();
        }

    }

    @Override
    public void showError(String error) {
        super.showError(error);
        // The page is rolled back only above 1, so pageIndex never drops below the first page.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        refreshLayout.finishRefresh();
    }

    /**
     * This override and the five lifecycle overrides after it share one pattern: a pre callback,
     * then the super call, then a post callback on the same manager instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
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
}
