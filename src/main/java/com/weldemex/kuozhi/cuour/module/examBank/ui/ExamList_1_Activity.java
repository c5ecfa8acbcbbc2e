/*
 * Shows the chapters and lessons of one exam, whose id and title come from the launching intent,
 * as an expandable list. The presenter loads the list on every resume, and its callbacks fill the
 * adapter and expand a single chapter. The field pendingExpandGroup links a lesson click to the
 * next load, so the same chapter opens again on return. A lesson click goes through ARouter to
 * either a report or a test paper screen, depending on its result status.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.List;

import event.EventMessage;
import jc.ExamChapterAdapter;
import app.exam.contract.ExamListView;
import presenter.ExamListPresenter;
import ui.loading.LoadingDialog;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/weldemex/exam/list_1")
public class ExamList_1_Activity extends BaseToolbarActivity<ExamListPresenter> implements ExamListView {

    public ExpandableListView expandList;
    public EmptyLayout emptyLayout;
    public ExamChapterAdapter adapter;

    public String title;
    public int examId;
    public LoadingDialog loadingDialog;
    /**
     * Holds -1 when no group is pending; otherwise it is the group index that the next successful
     * load expands.
     */
    public int pendingExpandGroup = -1;
    /**
     * Replaced by the loaded chapters; the child click handler indexes into this list, so it must
     * match what the adapter shows.
     */
    public List<ExamListBean> chapters = new ArrayList<>();

    @Override
    public ExamListPresenter createPresenter() {
        return new ExamListPresenter(this);
    }

    @Override
    public void onExamListEmpty() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // The loading dialog is created in initView, so these callbacks rely on initView having
        // run first.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onExamListLoaded(ExamListBean examList) {
        if(examList.getChapters() != null && examList.getChapters().size() > 0){
            chapters = examList.getChapters();
            adapter.setData((ArrayList<ExamListBean>) chapters);
            emptyLayout.hide();
            // On a fresh load, the first chapter whose getChapterLatest() is 1 is chosen, or
            // chapter 0 if there is none; for example, flags [0,0,1,1] choose index 2. The index
            // stays stored, so the next load takes the else branch, expands it again and clears it
            // back to -1.
            if (pendingExpandGroup == -1){
                pendingExpandGroup = 0;
                for (int i = 0; i < chapters.size(); i++) {
                    if (chapters.get(i).getChapterLatest() == 1){
                        pendingExpandGroup = i;
                        break;
                    }
                }
                // Expanding a group fires onGroupExpand, which collapses every other group, so
                // only one chapter is ever open.
                expandList.expandGroup(pendingExpandGroup);
            }else{
                expandList.expandGroup(pendingExpandGroup);
                pendingExpandGroup = -1;
            }
        }else{
            emptyLayout.setErrorType(3);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_list_1;
    }

    @Override
    public void initView() {
        // Falls back to 0 when the intent carries no "id" extra.
        examId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setTitle2(title);
        expandList = findViewById(R.id.expand_list);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);
        expandList.setGroupIndicator(null);
        // The adapter starts with the empty list, and onExamListLoaded later hands it the real
        // data.
        adapter = new ExamChapterAdapter(context, chapters);
        expandList.setAdapter(adapter);
        // Collapsing each index except the expanded one keeps at most one group open, including
        // groups expanded from code.
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {//展开一个清除其他
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = adapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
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
                // Returning true consumes the click, so a group whose row contains the ll_empty
                // view never toggles; all other groups expand and collapse as usual.
                boolean handled = ((LinearLayout)v.findViewById(R.id.ll_empty) != null);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return handled;
            }
        });

        expandList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Remembers the clicked chapter so that the reload in onResume, after returning
                // from the opened screen, expands it again.
                pendingExpandGroup = groupPosition;
                openExam(chapters.get(groupPosition).getLessons().get(childPosition));
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return false;
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the empty or error layout retries the load and shows the loading state
                // until a callback arrives.
                emptyLayout.showLoading();
                loadData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void initData() {

    }

    public final void loadData(){
        presenter.loadExamList(examId);
    }

    public final void openExam(ExamListBean item){
        // A result whose status is "finished" or "reviewing" opens the report, passing the result
        // id parsed from its string form with Integer.valueOf, which throws NumberFormatException
        // on non-numeric text. Any other case, including a missing result, opens the test paper.
        if(item.getTestpaperResult() != null && ("finished".equals(item.getTestpaperResult().getStatus()) || "reviewing".equals(item.getTestpaperResult().getStatus()))){
            ARouter.getInstance()
                    .build("/weldemex/exam/report")
                    .withString("title", item.getTitle())
                    .withInt("course_id", item.getCourseId())
                    .withInt("lesson_id", item.getId())
                    .withInt("mediaId", item.getMediaId())
                    .withInt("testpaperResultId", Integer.valueOf(item.getTestpaperResult().getId()))
                    .navigation();
        }else{
            ARouter.getInstance()
                    .build("/weldemex/exam/testpaper")
                    .withString("title", item.getTitle())
                    .withInt("course_id", item.getCourseId())
                    .withInt("lesson_id", item.getId())
                    .withInt("mediaId", item.getMediaId())
                    .withInt("do_type", 4)
                    .navigation();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts event code 43 on the default EventBus after the normal back handling.
        EventBus.getDefault().post(new EventMessage<>(43));
    }

    @Override
    public void onResume() {
        // Each lifecycle method places the monitoring manager's pre and post hooks around the
        // super call, and this order should be kept.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Reloads each time the screen resumes, so lesson statuses change after a report or test
        // paper screen closes.
        loadData();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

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
