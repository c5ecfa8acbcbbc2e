/*
 * Shows the result of one finished exam and lets the user review it, redo it or open a chat.
 * initView reads examResultId and descOpen from the intent and binds the views, then initData
 * shows a loading dialog and asks the presenter for the result. The presenter calls back
 * onTestPaperLoaded, which fills the header and builds one question card per type, or showError,
 * which dismisses the dialog. Every button and card cell goes through openTestPaper, which does
 * nothing until testPaper is set. Each lifecycle override wraps its super call in pre and post
 * calls to a monitor manager.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionAnswerBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaTestPaperBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util3.ChatLauncher;
import adapter.QuestionCardAdapter;
import app.ellaria.view.EllaRiaTestPaperView;
import ui.loading.LoadingDialog;
import wc.EllaRiaReportPresenter;

/**
 * Description:考试报告页面
 */
@Route(path = "/weldemex/free_topic/report")
public class EllaRiaReportActivity extends BaseToolbarActivity<EllaRiaReportPresenter> implements EllaRiaTestPaperView, View.OnClickListener {

    /**
     * Bound in initView and written by onTestPaperLoaded, so initView must run before the
     * presenter delivers the paper.
     */
    public TextView tvScore;
    public TextView tvRightPercent;
    public TextView tvTimeCost;
    public RelativeLayout rlTimeCost;
    public TextView tvAdvisory;
    public LinearLayout llResult;
    public TextView tvShowAnalysis;
    public TextView tvShowRedo;

    //考试记录ID
    public int examResultId;

    //是否展开题解析
    public int descOpen;

    /**
     * Set only in onTestPaperLoaded, so it stays null until a request succeeds; openTestPaper
     * checks this, and clicks that come earlier are ignored.
     */
    public EllaRiaTestPaperBean testPaper;

    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_report;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.test_report));
        // Both extras default to 0 when absent; descOpen is passed on to the paper screen and also
        // picks the redo route, where 1 opens the catalog.
        descOpen = getIntent().getIntExtra("isDescOpen",0);
        examResultId = getIntent().getIntExtra("examResultId",0);
        tvScore = findViewById(R.id.tv_score);
        tvRightPercent = findViewById(R.id.tv_right_percent);
        tvTimeCost = findViewById(R.id.tv_time_cost);
        rlTimeCost = findViewById(R.id.rl_time_cost);
        tvAdvisory = findViewById(R.id.tv_advisory);
        llResult = findViewById(R.id.ll_result);
        tvShowAnalysis = findViewById(R.id.tv_show_analysis);
        tvShowRedo = findViewById(R.id.tv_show_redo);

        // Created here so that initData, which runs afterwards, can show it.
        loadingDialog = LoadingDialog.create(activity);

        tvShowAnalysis.setOnClickListener(this);
        tvShowRedo.setOnClickListener(this);
        tvAdvisory.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog is shown before the request. The paper or showError dismisses it.
        loadingDialog.show();
        loadTestPaper();
    }

    @Override
    public EllaRiaReportPresenter createPresenter() {
        return new EllaRiaReportPresenter(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.tv_show_analysis) {
            //显示解析
            openTestPaper(false,0);
        }else if (view.getId() == R.id.tv_show_redo) {
            //重做试卷
            openTestPaper(true,0);
        }else if (view.getId() == R.id.tv_advisory) {
            //联系课程顾问
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
        }
        // Runs for every click, including one whose id matches none of the branches above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onTestPaperLoaded(BaseEntity<EllaRiaTestPaperBean> data) {
        loadingDialog.dismiss();
        testPaper = data.getData();

        // A length of 0 hides the time row; otherwise the used time is divided by 60 before
        // display.
        if (testPaper.getLength() == 0) {
            rlTimeCost.setVisibility(View.GONE);
        }else {
            rlTimeCost.setVisibility(View.VISIBLE);
            // The empty-string prefix turns the number into text, so setText does not read it as a
            // resource id.
            tvTimeCost.setText("" + testPaper.getUsedTime() / 60);
        }

        tvScore.setText(testPaper.getScore());
        tvRightPercent.setText(testPaper.getCorrectRate());

        // Cards are appended to llResult under the header, one per question type.
        renderQuestionCards(testPaper.getQuestions());
    }

    @Override
    public void onTestPaperError() {
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        loadingDialog.dismiss();
    }

    /**
     * Description：获取试卷
     */
    private void loadTestPaper() {
        // The status "all" goes to the presenter with examResultId, which is 0 if the intent had
        // no such extra.
        Map<String, String> param = new HashMap<>();
        param.put("answerStatus","all");
        presenter.getExamResult(examResultId, param);
    }

    /**
     * Description：构造答题卡
     * @param questions
     */
    private void renderQuestionCards(HashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> questions) {
        // Holds one new answer per non-null question of each type, so the adapter gets an answer
        // list alongside each question list.
        LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> answersByType = buildAnswerMap(questions);
        // Counter is the paper-wide index of the first question of the current type, and it is
        // passed to the adapter as that type's start; for types of 5 and 3 questions the starts
        // are 0 and 5.
        int counter = 0;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (EllaRiaQuestionTypeBean type : questions.keySet()) {
            View view = inflater.inflate(R.layout.item_question_card, null);
            TextView tvType = view.findViewById(R.id.tv_type);
            GridView gridView = view.findViewById(R.id.grid_view);
            ArrayList<EllaRiaQuestionBean> questionTypeList = questions.get(type);
            gridView.setAdapter(new QuestionCardAdapter(activity, counter, questionTypeList, answersByType.get(type),true));
            counter += questionTypeList.size();
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cell's position is local to its type's grid, so it is turned into a
                    // paper-wide index before the paper is opened.
                    EllaRiaQuestionBean question = (EllaRiaQuestionBean) parent.getItemAtPosition(position);
                    // 计算该题在整套试卷中的序号
                    int count = 0;
                    // Sizes of the types before the clicked question's type are added, then its
                    // position; with types A (5) and B (3), the second cell of B gives 5 + 1 = 6.
                    for (EllaRiaQuestionTypeBean type : testPaper.getQuestions().keySet()) {
                        // Types are compared by reference, so the question's type must be the same
                        // object as the map key; if none matches, count ends as the total of all
                        // sizes.
                        if (type == question.getType()) {
                            count += position;
                            break;
                        }
                        count += testPaper.getQuestions().get(type).size();
                    }
                    openTestPaper(false,count);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            tvType.setText(type.title());
            // Cards are added in the map's iteration order, the same order the click handler walks
            // to count indexes.
            llResult.addView(view);
        }

    }

    /**
     * Description：构造空白答案集合
     * @param questions
     * @return
     */
    private LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> buildAnswerMap(
            HashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> questions) {
        // LinkedHashMap keeps the types in the order they are read from questions, so later
        // lookups by type line up with the card loop.
        LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> top = new LinkedHashMap<>();
        for (EllaRiaQuestionTypeBean type : questions.keySet()) {
            ArrayList<EllaRiaQuestionBean> questionTypeList = questions.get(type);
            ArrayList<EllaRiaQuestionAnswerBean> answerTypeList = new ArrayList<>();
            for (EllaRiaQuestionBean question : questionTypeList) {
                // Null questions are skipped, so a type's answer list can be shorter than its
                // question list.
                if (null == question) {
                    continue;
                }
                // Each answer is left empty; nothing is filled in from the question.
                EllaRiaQuestionAnswerBean answer = new EllaRiaQuestionAnswerBean();

                answerTypeList.add(answer);
            }
            top.put(type, answerTypeList);
        }
        return top;
    }

    /**
     * Description：打开答题界面
     * @param redo
     * @param x
     */
    private void openTestPaper(boolean redo,int x) {
        // Guards clicks made before onTestPaperLoaded has stored the paper.
        if (testPaper == null) {
            return;
        }
        if (redo) {
            // With descOpen 1, a redo goes to the catalog with only examId; otherwise the paper
            // opens directly with isOpenBook 1 and do_type 1.
            if (descOpen == 1) {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/catalog")
                        .withInt("examId", testPaper.getExamId())
                        .navigation(activity);
            }else {
                ARouter.getInstance()
                        .build("/weldemex/free_topic/testpaper")
                        .withInt("examId", testPaper.getExamId())
                        .withInt("isOpenBook", 1)
                        .withInt("isDescOpen", descOpen)
                        .withInt("do_type", 1)
                        .navigation(activity);
            }
            // The report closes after either redo route, so going back from the new screen does
            // not return to this result.
            finish();

        }else {
            // Review keeps the report open and sends examResultId, do_type 3 and the index x,
            // which is 0 from the analysis button or the computed index from a card cell.
            ARouter.getInstance()
                    .build("/weldemex/free_topic/testpaper")
                    .withInt("examResultId", testPaper.getExamResultId())
                    .withInt("do_type",3)
                    .withInt("isDescOpen",descOpen)
                    .withInt("questionIndex",x)
                    .navigation(activity);
        }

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
