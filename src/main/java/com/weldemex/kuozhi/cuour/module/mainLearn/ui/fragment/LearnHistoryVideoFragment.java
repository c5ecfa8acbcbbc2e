/*
 * Shows a paged list of video learning history with pull-to-refresh and load-more, and opens the
 * video course detail screen when an entry is tapped. Every load goes through loadHistory, which
 * sends the current pageIndex and pageSize to the presenter; the presenter answers through
 * onHistoryLoaded or onHistoryFailed. pageIndex is shared state: refresh, resume, event code 46
 * and a tap on the empty layout reset it to 1, load-more raises it, and a failed load lowers it
 * again. A tap stores the entry in historyBean and asks the presenter for class info, and both
 * class-info callbacks read historyBean to build the navigation.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.adapter.LearnHistoryVideoAdapter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.google.gson.internal.LinkedTreeMap;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import contract.LearnHistoryView;

import event.EventMessage;

import java.util.HashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import presenter.LearnHistoryPresenter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.ToastUtils;

public class LearnHistoryVideoFragment extends BaseToolbarFragment<LearnHistoryPresenter> implements LearnHistoryView {
    public RecyclerView recyclerView;
    public LearnHistoryVideoAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    /**
     * Entry tapped most recently; class info arrives later through a callback, which reads this
     * field to know which lesson to open.
     */
    public HistoryLearnBean historyBean;
    /**
     * One-based page number sent to the server; onHistoryLoaded uses it to choose between
     * replacing and appending rows.
     */
    public int pageIndex = 1;
    public int pageSize = 10;


    @Override
    public LearnHistoryPresenter createPresenter() {
        return new LearnHistoryPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_learn_history_video, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout = view.findViewById(R.id.smart_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; the first loaded page fills it through setNewData.
        adapter = new LearnHistoryVideoAdapter(null);
        recyclerView.setAdapter(adapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; onHistoryFailed lowers it so the same page is asked
                // for again next time.
                pageIndex++;
                loadHistory();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadHistory();
            }
        });
        emptyLayout.setOnLayoutClickListener(v -> {
            // Sets error type 2 on the layout before the full reload starts.
            emptyLayout.setErrorType(2);
            pageIndex = 1;
            loadHistory();
        });
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            historyBean = (HistoryLearnBean) adapter.getData().get(position);
            presenter.loadClassInfo(historyBean.getTargetId());
        });

    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // Event code 46 triggers a reload from the first page.
        if (eventMessage.getCode() == 46){
            pageIndex = 1;
            loadHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume drops any appended pages and reloads from page 1.
        pageIndex = 1;
        loadHistory();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        loadHistory();

    }

    /**
     * Builds the request from string values: on the second load-more it sends pageIndex "2" and
     * pageSize "10", with flag and type fixed to "new" and "video".
     */
    private void loadHistory(){
        Map<String,String> params = new HashMap<>();
        params.put("pageSize",String.valueOf(pageSize));
        params.put("pageIndex",String.valueOf(pageIndex));
        params.put("flag","new");
        params.put("type","video");
        presenter.loadHistory(params);
    }

    @Override
    public void onHistoryLoaded(BaseEntity<HistoryLearnBean> response) {
        // A missing or empty page ends loading with no more data, which stops further load-more;
        // any other page only ends the current load-more.
        if (response.getData() == null || response.getData().getHistories().size() == 0){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            refreshLayout.finishLoadMore();
        }
        if (response.getData() == null){
            // The error state is shown only when no rows are on screen, so a failed later page
            // keeps the rows already loaded.
            if (adapter.getData().size() == 0){
                emptyLayout.setErrorType(3);
            }
            return;
        }

        // Page 1 replaces the list and later pages append: a refresh with 10 entries shows 10, and
        // a load-more for page 2 with 10 more shows 20.
        if (pageIndex == 1){
            adapter.setNewData(response.getData().getHistories());
        }else {
            adapter.addData(response.getData().getHistories());
        }
        // Error type 3 is shown only when both this page and the whole adapter are empty;
        // otherwise the layout is hidden.
        if (response.getData().getHistories().size() == 0 && adapter.getData().size() == 0){
            emptyLayout.setErrorType(3);
        }else {
            emptyLayout.hide();
        }

    }

    @Override
    public void showError(String throwable) {
        super.showError(throwable);
        // Stops the pull-to-refresh indicator once the base class has handled the error.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onHistoryFailed(String message) {
        // Steps back one page, never below 1, so the next load-more retries the page that failed.
        if (pageIndex > 1){
            pageIndex--;
        }
        emptyLayout.setErrorType(1);
    }

    /**
     * This screen takes no action on the map and lesson-file callbacks of the view interface.
     */
    @Override
    public void onMapLoaded(LinkedTreeMap linkedTreeMap, String msg) {

    }

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> classInfoBeanBaseEntity) {
        ClassInfoBean classInfo = classInfoBeanBaseEntity.getData();
        if (classInfo == null) return;
        // An effective-day value that parses to zero or less shows a toast and stops; an empty
        // value skips the check.
        if (!TextUtils.isEmpty(classInfo.getEffectiveDay()) && Integer.valueOf(classInfo.getEffectiveDay()) <= 0) {
            ToastUtils.show(activity, "班级已过期");
            return;
        }
        if (historyBean == null) return;

        // courseId is parsed from its string form, classroomId comes from the entry's target id,
        // and lessonId from the entry's own id.
        ARouter.getInstance()
                .build("/weldemex/classroom/videoCourse/detail")
                .withInt("courseId", Integer.parseInt(historyBean.getCourseId()))
                .withInt("classroomId", historyBean.getTargetId())
                .withString("classroomName", historyBean.getTargetTitle())
                .withInt("lessonId", historyBean.getId())
                .navigation(activity);
    }

    @Override
    public void onClassInfoFailed(String s) {
        // When class info fails, the detail screen is still opened with the same extras, without
        // the effective-day check.
        if (historyBean == null) return;
        ARouter.getInstance()
                .build("/weldemex/classroom/videoCourse/detail")
                .withInt("courseId", Integer.parseInt(historyBean.getCourseId()))
                .withInt("classroomId", historyBean.getTargetId())
                .withString("classroomName", historyBean.getTargetTitle())
                .withInt("lessonId", historyBean.getId())
                .navigation(activity);
    }

    @Override
    public void onMapFailed(String s) {

    }

    @Override
    public void onLessonFileLoaded(LessonFileBean lessonFileBean) {

    }

    @Override
    public void onLessonFileFailed(String s) {

    }
}
