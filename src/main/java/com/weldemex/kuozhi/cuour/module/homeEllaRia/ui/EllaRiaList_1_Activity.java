/*
 * Shows one mode's exams as an expandable list of groups and opens the screen that matches each
 * exam's answer state when it is tapped. The mode id, title and desc-open flag come from the
 * launching intent in initView, which also wires the adapter and the list listeners. Every
 * onResume asks the presenter for the list through loadModes, and the presenter answers through
 * onListLoaded or onListError. The group of the last tapped exam is kept in pendingExpandGroup, so
 * the refresh after coming back from an exam reopens that group instead of the first one.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import adapter.FreeTopicAdapter;
import app.ellaria.view.EllaRiaListView;
import ui.loading.LoadingDialog;
import presenter.FreeTopicPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/weldemex/free_topic/list_1")
public class EllaRiaList_1_Activity extends BaseToolbarActivity<FreeTopicPresenter> implements EllaRiaListView {
    private ExpandableListView expandList;
    private EmptyLayout emptyLayout;
    private int modeId;
    private String topicName;
    /**
     * Set from the intent. A value of 1 sends first-time attempts to the catalog route, and the
     * value is passed on to the test paper and report routes.
     */
    private int descOpen;
    private FreeTopicAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * -1 means there is no group to restore. Otherwise it holds the group index of the last child
     * tap, and the next successful load uses it and resets it.
     */
    private int pendingExpandGroup = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_list_1;
    }

    @Override
    public void initView() {
        // Falls back to 0 when the launching intent has no "id" extra.
        modeId = getIntent().getIntExtra("id", 0);
        topicName = getIntent().getStringExtra("name");
        descOpen = getIntent().getIntExtra("isDescOpen", 0);
        setTitle2(topicName);

        expandList = (ExpandableListView) findViewById(R.id.expand_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);
        // A null indicator removes the default expand arrow beside each group.
        expandList.setGroupIndicator(null);
        // The adapter starts with the empty list from the modes field initializer, which runs
        // before initView.
        adapter = new FreeTopicAdapter(context, modes);
        expandList.setAdapter(adapter);
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is open at a time.
                for (int i = 0, count = adapter.getGroupCount(); i < count; i++) {
                    if (groupPosition != i) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        });
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LinearLayout linearLayout = v.findViewById(R.id.ll_empty);
                // A group view that contains ll_empty consumes the click, so the list does not
                // expand or collapse that group.
                boolean handled = linearLayout != null;
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return handled;
            }
        });
        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Saved before navigating so that the reload in onResume can re-expand this group.
                pendingExpandGroup = groupPosition;
                navigateToExam(modes.get(groupPosition).getExams().get(childPosition));
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
        });

        // Tapping the empty or error layout shows loading again and repeats the request.
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                emptyLayout.showLoading();
                loadModes();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public FreeTopicPresenter createPresenter() {
        return new FreeTopicPresenter(this);
    }

    /**
     * Shared by the adapter and the child-click lookup. Each successful load replaces it with the
     * server's list.
     */
    ArrayList<EllaRiaListBean> modes = new ArrayList<>();

    @Override
    public void onListLoaded(BaseEntity<EllaRiaListBean> data) {

        // A null payload or a list with no groups shows the empty state instead of the list.
        if (data.getData() == null || data.getData().getModes().size() <= 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.hide();
            modes = data.getData().getModes();
            adapter.setData(modes);
            //默认选中第一条
            if (pendingExpandGroup == -1) {
                int groupCount = adapter.getGroupCount();
                expandList.expandGroup(0);
            } else {
                // For example, tapping an exam in group 2 and then returning triggers onResume,
                // the list reloads, and group 2 opens. The reset means later reloads open group 0
                // again.
                expandList.expandGroup(pendingExpandGroup);
                pendingExpandGroup = -1;
            }
        }
    }

    @Override
    public void onListError() {
        // A failed request sets a different error type from the empty-result case above.
        emptyLayout.setErrorType(1);


    }

    /**
     * Routes by result status. "none" opens the catalog when descOpen is 1, and otherwise opens a
     * fresh test paper (do_type 1). "finished" opens the report for examResultId. Any other
     * status, including null, resumes the saved attempt (do_type 2).
     */
    private void navigateToExam(EllaRiaListBean examBean) {
        if ("none".equals(examBean.getResultStatus())) {//未做答或者第一次答题
            if (descOpen == 1) {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/catalog")
                        .withInt("examId", examBean.getId())
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/testpaper")
                        .withInt("examId", examBean.getId())
                        .withInt("isOpenBook", 1)//第一次做题
                        .withInt("isDescOpen", descOpen)
                        .withInt("do_type", 1)
                        .navigation();
            }
        } else if ("finished".equals(examBean.getResultStatus())) {//已做完答案显示全部内容
            ARouter.getInstance()
                    .build("/weldemex/free_topic/report")
                    .withInt("examResultId", examBean.getExamResultId())
                    .withInt("isDescOpen", descOpen)
                    .navigation();
        } else {//未做完的继续上次的答题情况继续做题
            ARouter.getInstance()
                    .build("/weldemex/free_topic/testpaper")
                    .withInt("examResultId", examBean.getExamResultId())
                    .withInt("isDescOpen", descOpen)
                    .withInt("do_type", 2)
                    .navigation();
        }
    }

    private void loadModes() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "mobile");
        // The int is sent as text, so modeId 12 becomes "12".
        params.put("modeId", modeId + "");
        presenter.loadFreeTopics(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitoring hooks wrap each super lifecycle call with pre and post notifications, and
        // the same pattern repeats in every lifecycle override below.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Reloading on every resume covers the first display and also refreshes exam states after
        // returning from a test paper or report.
        loadModes();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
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
        if (emptyLayout != null) {
            emptyLayout = null;
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        // A toast from the presenter path also closes the loading dialog if it is still open, and
        // showError does the same.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String err) {
        super.showError(err);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


}
