/*
 * Shows a list of exam subjects taken from a serialized ExamClassResultBean passed in the
 * launching intent, and routes a tapped subject to a question-list screen. The intent's "type"
 * extra (1, 2 or 3) chooses both which course list of the bean fills the adapter and which route
 * and title a tap opens. initView builds the RecyclerView and adapter, and initData then fills and
 * wires that adapter, so initView has to have run first. The lifecycle overrides only report each
 * callback to a performance monitor around the normal handling.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.adapter.AdapterExamSubject;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamClassResultBean;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.List;

@Route(path = "/weldemex/exam/subject")
public class ExamSubjectActivity extends BaseToolbarActivity {

    /**
     * Created in initView and filled in initData; the click listener reads the tapped row back
     * from it.
     */
    public AdapterExamSubject adapter;
    public ExamClassResultBean subjectBean;
    public RecyclerView recyclerView;
    public List<ExamClassResultBean.PracticeBean> items;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_subject;
    }

    @Override
    public void initData() {
        setTitle2("科目选择");

        // The bean is dereferenced below for types 1 to 3, so a launch with one of those types
        // must include the subjectBean extra.
        subjectBean = (ExamClassResultBean) getIntent().getSerializableExtra("subjectBean");
        // Defaults to 0 when absent; 0 or any value other than 1, 2 or 3 leaves the adapter with
        // the data it was built with, and taps then do nothing.
        final int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                adapter.setNewData(subjectBean.getPracticeCourse());
                break;
            case 2:
                adapter.setNewData(subjectBean.getImitateCourse());
                break;
            case 3:
                adapter.setNewData(subjectBean.getPointCourse());
                break;
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the adapter's current data through the static accessor, not
                // from the listener's own adapter argument.
                ExamClassResultBean.PracticeBean bean = ExamSubjectActivity.getSubjectAdapter(ExamSubjectActivity.this)
                        .getData().get(position);
                switch (type) {
                    case 1:
                        // Types 1 and 3 open the same list route and differ only in the title
                        // extra; an empty id is sent as 0, otherwise the id string is parsed as an
                        // int, e.g. "42" becomes 42.
                        ARouter.getInstance().build("/weldemex/exam/list_1")
                                .withInt("id", !TextUtils.isEmpty(bean.getId()) ? Integer.valueOf(bean.getId()) : 0)
                                .withString("title", "章节练习")
                                .navigation(ExamSubjectActivity.getChapterContext(ExamSubjectActivity.this));
                        break;
                    case 2:
                        // Type 2 opens a separate route and passes only the id, with no title.
                        ARouter.getInstance().build("/weldemex/exam/list_2")
                                .withInt("id", !TextUtils.isEmpty(bean.getId()) ? Integer.valueOf(bean.getId()) : 0)
                                .navigation(ExamSubjectActivity.getImitateContext(ExamSubjectActivity.this));
                        break;
                    case 3:
                        ARouter.getInstance().build("/weldemex/exam/list_1")
                                .withInt("id", !TextUtils.isEmpty(bean.getId()) ? Integer.valueOf(bean.getId()) : 0)
                                .withString("title", "考点练习")
                                .navigation(ExamSubjectActivity.getPointContext(ExamSubjectActivity.this));
                        break;
                }
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AdapterExamSubject(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * These static accessors let the anonymous click listener reach the adapter and the inherited
     * activity field; the three context getters return the same object.
     */
    public static AdapterExamSubject getSubjectAdapter(ExamSubjectActivity subjectActivity) {
        return subjectActivity.adapter;
    }

    public static NewBaseActivity getChapterContext(ExamSubjectActivity subjectActivity) {
        return subjectActivity.activity;
    }

    public static NewBaseActivity getImitateContext(ExamSubjectActivity subjectActivity) {
        return subjectActivity.activity;
    }

    public static NewBaseActivity getPointContext(ExamSubjectActivity subjectActivity) {
        return subjectActivity.activity;
    }

    /**
     * Each lifecycle override brackets the superclass call with matching pre and post
     * notifications to the lifecycle monitor.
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
