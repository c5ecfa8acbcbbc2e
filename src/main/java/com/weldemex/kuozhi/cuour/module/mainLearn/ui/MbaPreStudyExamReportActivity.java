/*
 * Shows the score report for one MBA pre-study test result. initView reads the extras and binds
 * the views. initData shows a loading dialog and requests the result for testpaperResultId.
 * onExamResultLoaded, or an error callback, then dismisses the dialog. A loaded result fills the
 * score, the correct percentage and the time used, and adds one grid of question numbers per
 * question type. Tapping a grid cell opens the analysis at that question. The two buttons open the
 * analysis from the start or the redo flow, and both pass course, lesson and media ids from the
 * intent.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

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
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Answer;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamTestpaperResultBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionTypeSeq;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.exam.contract.ExamSubmitView;

import presenter.ExamReportPresenter;

import adapter.QuestionCardAdapter;

import app.util.ToastUtils;

import ui.loading.LoadingDialog;

/**
 * 考试成绩页 （MBA预习测试专用）
 */
@Route(path = "/weldemex/exam/report/mba")
public class MbaPreStudyExamReportActivity extends BaseToolbarActivity<ExamReportPresenter>
        implements ExamSubmitView, View.OnClickListener {

    /**
     * This holds the last loaded result and may be null. The grid click handler reads its items to
     * turn a tapped cell into a flat question index.
     */
    public ExamTestpaperResultBean examResult;
    public TextView scoreText;
    public TextView rightPercentText;
    public TextView timeCostText;
    public RelativeLayout timeCostLayout;
    public LinearLayout resultLayout;
    public TextView analysisButton;
    public TextView redoButton;
    public String examTitle;
    public int courseId;             //课程Id
    public int lessonId;             //课时Id
    public int mediaId;
    public int testpaperResultId;    //考试结果ID
    public boolean isRealQuestion;   //是否真题

    /**
     * The dialog is created in initView, so initView must run before initData shows it.
     */
    public LoadingDialog loadingDialog;


    private void fetchReport() {
        presenter.getTestpaperResult(testpaperResultId);
    }

    /**
     * Builds one empty Answer per answerable question, grouped by type in the key order of the
     * input map. A material question adds one Answer per sub-item. For example, two ordinary
     * questions plus one material question with three sub-items give five Answers.
     */
    private LinkedHashMap<QuestionType, ArrayList<Answer>> buildAnswerMap(
            HashMap<QuestionType, ArrayList<QuestionTypeSeq>> questions) {

        LinkedHashMap<QuestionType, ArrayList<Answer>> answers = new LinkedHashMap<>();
        for (QuestionType questionType : questions.keySet()) {
            ArrayList<QuestionTypeSeq> typeSeqs = questions.get(questionType);
            ArrayList<Answer> tmpAnswerList = new ArrayList<>();
            for (QuestionTypeSeq seq : typeSeqs) {
                // Null entries are skipped and add no Answer.
                if (seq == null) continue;
                if (seq.getQuestionType() == QuestionType.material) {
                    List<QuestionTypeSeq> subItems = seq.getItems();
                    for (int i = 0; i < subItems.size(); i++) {
                        tmpAnswerList.add(new Answer());
                    }
                } else {
                    tmpAnswerList.add(new Answer());
                }
            }
            answers.put(questionType, tmpAnswerList);
        }
        return answers;
    }

    private void renderQuestionCards(HashMap<QuestionType, ArrayList<QuestionTypeSeq>> questions) {
        // 构建答案Map（报告页模式只需要空Answer作为占位）
        LinkedHashMap<QuestionType, ArrayList<Answer>> allType_Answers = buildAnswerMap(questions);

        LayoutInflater inflater = LayoutInflater.from(activity);
        // offset is the number of questions in the types already laid out. It is passed to each
        // adapter so numbering continues across cards, and it grows by the count of top-level
        // entries, not sub-items.
        int offset = 0;
        for (QuestionType questionType : questions.keySet()) {
            // The card is inflated with no parent and then added to resultLayout below.
            View cardView = inflater.inflate(R.layout.item_question_card, null);
            TextView typeTitle = cardView.findViewById(R.id.tv_type);
            GridView gridView = cardView.findViewById(R.id.grid_view);

            ArrayList<QuestionTypeSeq> typeSeqs = questions.get(questionType);
            QuestionCardAdapter adapter = new QuestionCardAdapter(
                    activity, offset, typeSeqs, allType_Answers.get(questionType), true);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // The flat index is the total size of every type met before the tapped one, in
                    // the key order of examResult's items, plus the position within the tapped
                    // type. For example, types of 5 and 3 questions and position 2 in the second
                    // give 7. This is the same map renderQuestionCards walks, so the order matches
                    // the card layout.
                    QuestionTypeSeq questionTypeSeq = (QuestionTypeSeq) adapterView.getItemAtPosition(position);
                    int i = 0;
                    for (QuestionType type : examResult.getItems().keySet()) {
                        if (type == questionTypeSeq.getQuestionType()) {
                            i += position;
                            break;
                        } else {
                            ArrayList<QuestionTypeSeq> typeSeqs = examResult.getItems().get(type);
                            i += typeSeqs.size();
                        }
                    }
                    openExam(false, i);
                    //optional Sensor View Track，please mark this method with @SensorsDataInstrumented
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                }
            });
            typeTitle.setText(questionType.title());
            resultLayout.addView(cardView);

            // This uses the same count as the click handler, so offsets and the computed indexes
            // agree.
            offset += typeSeqs.size();
        }
    }

    /**
     * When isZiPan is true, this opens the redo flow and closes the report. Real questions go to
     * the catalog without a result id, and other tests reopen the paper. When it is false, the
     * paper opens in analysis mode at questionIndex and the report stays open.
     */
    private void openExam(boolean isZiPan, int questionIndex) {
        if (isZiPan) {
            if (isRealQuestion) {
                ARouter.getInstance().build("/weldemex/exam/catalog")
                        .withString("title", examTitle)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("mediaId", mediaId)
                        .withInt("do_type", 3)  // 重做复用do_type=3
                        .navigation();
            } else {
                ARouter.getInstance().build("/weldemex/exam/testpaper/mba")
                        .withString("title", examTitle)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("mediaId", mediaId)
                        .withInt("testpaperResultId", testpaperResultId)
                        .withInt("do_type", 3)  // 重做复用do_type=3
                        .navigation();
            }
            this.finish();
        } else {
            ARouter.getInstance().build("/weldemex/exam/testpaper/mba")
                    .withString("title", examTitle)
                    .withInt("course_id", courseId)
                    .withInt("lesson_id", lessonId)
                    .withInt("mediaId", mediaId)
                    .withInt("testpaperResultId", testpaperResultId)
                    .withInt("do_type", 6)  // 解析复用do_type=6
                    .withInt("questionIndex", questionIndex)
                    .navigation();
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.show(context, getString(R.string.get_exam_error));
    }

    @Override
    public void showToast(String msg) {
        // A toast from the base class also closes the loading dialog, so it does not stay on
        // screen after a failed request.
        super.showToast(msg);
        loadingDialog.dismiss();
    }

    @Override
    public ExamReportPresenter createPresenter() {
        return new ExamReportPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_report;
    }

    @Override
    public void initData() {
        // The loading dialog is shown before the request, and the result or showError dismisses it.
        loadingDialog.show();
        fetchReport();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.test_report));
        // Missing extras default to 0, or to false for is_real_question. All of them are passed on
        // unchanged to the exam screens.
        examTitle = getIntent().getStringExtra("title");
        courseId = getIntent().getIntExtra("course_id", 0);
        mediaId = getIntent().getIntExtra("mediaId", 0);
        lessonId = getIntent().getIntExtra("lesson_id", 0);
        testpaperResultId = getIntent().getIntExtra("testpaperResultId", 0);
        isRealQuestion = getIntent().getBooleanExtra("is_real_question", false);

        scoreText = this.findViewById(R.id.tv_score);
        rightPercentText = this.findViewById(R.id.tv_right_percent);
        timeCostText = this.findViewById(R.id.tv_time_cost);
        timeCostLayout = this.findViewById(R.id.rl_time_cost);
        resultLayout = this.findViewById(R.id.ll_result);

        analysisButton = this.findViewById(R.id.tv_show_analysis);
        redoButton = this.findViewById(R.id.tv_show_redo);
        loadingDialog = LoadingDialog.create(activity);

        analysisButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    @Override
    public void onExamResultLoaded(ExamTestpaperResultBean response) {
        // The dialog is dismissed before the null check, so it closes even when no result arrives.
        loadingDialog.dismiss();
        examResult = response;
        if (response == null) {
            ToastUtils.show(context, getString(R.string.get_exam_error));
            return;
        }
        scoreText.setText("" + examResult.getTestpaperResult().getScore());
        // The fraction is the right item count over the paper's item count, and is 0 when there is
        // no paper. For example, 3 right out of 4 gives 0.75 and shows 75.
        float p = examResult.getTestpaper() == null ? 0f
                : (float) examResult.getTestpaperResult().getRightItemCount() / (float) response.getTestpaper().getItemCount();
        // The cast truncates, so 2 right out of 3 shows 66, not 67.
        int temp = (int) (p * 100);
        rightPercentText.setText("" + temp);

        // 作答时间限制为空，则不展示作答时间
        if (examResult.getTestpaper() != null && examResult.getTestpaper().getLimitedTime() != 0) {
            timeCostLayout.setVisibility(View.VISIBLE);
            // The used time is parsed from the result and shown in whole minutes by integer
            // division, so 150 shows as 2.
            int usedTimeSeconds = Integer.valueOf(examResult.getTestpaperResult().getUsedTime());
            timeCostText.setText(usedTimeSeconds / 60 + "");
        } else {
            timeCostLayout.setVisibility(View.GONE);
        }
        // The grids are built from the same items map that the click handler later walks.
        renderQuestionCards(examResult.getItems());
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Analysis starts at question 0. Redo ignores the index and finishes this screen.
        if (v.getId() == R.id.tv_show_analysis) {
            openExam(false, 0);

        } else if (v.getId() == R.id.tv_show_redo) {
            openExam(true, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showError(String msg) {
        // The error path also dismisses the loading dialog, after the base class has handled the
        // message.
        super.showError(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call with pre and post notifications to the
        // lifecycle monitor.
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
