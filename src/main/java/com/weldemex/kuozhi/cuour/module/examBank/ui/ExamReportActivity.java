/*
 * Shows the result of a finished test paper: score, percentage right, time used, and one card of
 * question cells per question type. initView reads the paper's ids and flags from the intent and
 * finds the views; initData shows the loading dialog and asks the presenter for the result, which
 * arrives in onExamResultLoaded, while failures reach showError or showToast, and each of these
 * three dismisses the dialog. Tapping a card cell or the analysis button opens the test paper in
 * review mode at a question index; the redo button opens a new attempt and closes this screen.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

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

import adapter.QuestionCardAdapter;
import app.exam.contract.ExamSubmitView;
import ui.loading.LoadingDialog;
import presenter.ExamReportPresenter;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Opened through ARouter; callers pass title, course_id, mediaId, lesson_id, testpaperResultId,
 * is_real_question and hide_collection, which initView reads with defaults of null, 0 and false.
 */
@Route(path = "/weldemex/exam/report")
public class ExamReportActivity extends BaseToolbarActivity<ExamReportPresenter> implements ExamSubmitView, View.OnClickListener {

    /**
     * title, courseId, mediaId and lessonId are not shown here; they are only forwarded to the
     * next screen.
     */
    private String title;
    private int courseId;
    private int mediaId;
    private int lessonId;
    /**
     * When true, redo goes to the catalog route instead of the test paper route.
     */
    private boolean isRealQuestion;
    private boolean hideCollection;// 收藏功能的隐藏和显示。

    /**
     * Id of the result to load, also forwarded to the test paper screen so it can show the same
     * attempt.
     */
    private int testpaperResultId;
    /**
     * Kept as a field because the grid click listener walks its items map to turn a cell into an
     * index across all types.
     */
    private ExamTestpaperResultBean resultBean;

    private TextView scoreText;
    private TextView rightPercentText;
    private TextView timeCostText;
    private RelativeLayout timeCostLayout;
    private LinearLayout resultLayout;
    private TextView analysisButton;
    private TextView redoButton;

    private LoadingDialog loadingDialog;

    @Override
    public void onSubmitSuccess() {
        ToastUtils.show(context, getString(R.string.get_exam_error));
    }

    /**
     * A failure reported as a toast also closes the loading dialog that initData opened.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        loadingDialog.dismiss();
    }

    private void loadTestpaperResult() {
        presenter.getTestpaperResult(testpaperResultId);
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
        // Relies on initView having created loadingDialog; it is dismissed by the result,
        // showError or showToast.
        loadingDialog.show();
        loadTestpaperResult();
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.test_report));

        title = getIntent().getStringExtra("title");
        courseId = getIntent().getIntExtra("course_id", 0);
        mediaId = getIntent().getIntExtra("mediaId", 0);
        lessonId = getIntent().getIntExtra("lesson_id", 0);
        testpaperResultId = getIntent().getIntExtra("testpaperResultId", 0);
        isRealQuestion = getIntent().getBooleanExtra("is_real_question", false);
        hideCollection = getIntent().getBooleanExtra("hide_collection", false);

        scoreText = findViewById(R.id.tv_score);
        rightPercentText = findViewById(R.id.tv_right_percent);
        timeCostText = findViewById(R.id.tv_time_cost);
        timeCostLayout = findViewById(R.id.rl_time_cost);
        resultLayout = findViewById(R.id.ll_result);
        analysisButton = findViewById(R.id.tv_show_analysis);
        redoButton = findViewById(R.id.tv_show_redo);

        loadingDialog = LoadingDialog.create(activity);

        analysisButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
    }

    @Override
    public void onExamResultLoaded(ExamTestpaperResultBean examTestpaperResultBean) {
        loadingDialog.dismiss();
        resultBean = examTestpaperResultBean;

        // A null result leaves the score views at their layout defaults.
        if (resultBean == null) {
            ToastUtils.show(context, getString(R.string.get_exam_error));
            return;
        }

        scoreText.setText("" + resultBean.getTestpaperResult().getScore());

        if (resultBean.getTestpaper() != null) {
            // The right count is cast to float before dividing, so the ratio keeps its fraction,
            // then it is scaled and truncated; 7 right of 9 items gives 77.77, shown as 77.
            int rightPercent = (int) ((float) resultBean.getTestpaperResult().getRightItemCount() / examTestpaperResultBean.getTestpaper().getItemCount() * 100);
            rightPercentText.setText("" + rightPercent);
        }

        // The time row appears only when the paper has a non-zero limit; the used time is divided
        // by 60 with whole-number division, so 125 gives 2.
        if (resultBean.getTestpaper() == null || resultBean.getTestpaper().getLimitedTime() == 0) {
            timeCostLayout.setVisibility(View.GONE);
        } else {
            timeCostLayout.setVisibility(View.VISIBLE);
            int minutes = Integer.valueOf(resultBean.getTestpaperResult().getUsedTime()) / 60;
            timeCostText.setText("" + minutes);
        }

        showQuestionCards(resultBean.getItems());
    }

    /**
     * Adds one card per type in the map's iteration order; currentId is the flat index of each
     * card's first question, so with types of 5 and 3 questions the second card starts at 5.
     */
    private void showQuestionCards(HashMap<QuestionType, ArrayList<QuestionTypeSeq>> items) {
        LinkedHashMap<QuestionType, ArrayList<Answer>> answers = groupAnswersByType(items);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        int currentId = 0;

        for (QuestionType type : items.keySet()) {
            View cardView = layoutInflater.inflate(R.layout.item_question_card, null);
            TextView typeTv = cardView.findViewById(R.id.tv_type);
            GridView gridView = cardView.findViewById(R.id.grid_view);

            final ArrayList<QuestionTypeSeq> questions = items.get(type);
            QuestionCardAdapter adapter = new QuestionCardAdapter(activity, currentId, questions, answers.get(type), true);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // Turns the tapped cell into a flat index by adding the sizes of the types
                    // iterated before its type, then its position; with sizes 5 and 3, position 1
                    // in the second card gives 6.
                    QuestionTypeSeq questionTypeSeq = (QuestionTypeSeq) adapterView.getItemAtPosition(position);
                    int id = 0;

                    // resultBean.getItems() is the map showQuestionCards iterated, so the listener
                    // walks the types in the same order the cards were built.
                    for (QuestionType type : resultBean.getItems().keySet()) {
                        if (type == questionTypeSeq.getQuestionType()) {
                            id += position;
                            break;
                        } else {
                            id += resultBean.getItems().get(type).size();
                        }
                    }

                    navigateToTestpaper(false, id);
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                }
            });

            typeTv.setText(type.title());
            resultLayout.addView(cardView);
            // Advances by this type's list size, so material entries count once here, whatever
            // their number of sub-items.
            currentId += questions.size();
        }
    }

    /**
     * Builds one blank Answer per answerable question for each type, keeping the items map's key
     * order; null entries are skipped and a material entry adds one per sub-item, so a single
     * choice plus a material with 3 sub-items gives 4 placeholders.
     */
    private LinkedHashMap<QuestionType, ArrayList<Answer>> groupAnswersByType(HashMap<QuestionType, ArrayList<QuestionTypeSeq>> items) {

        LinkedHashMap<QuestionType, ArrayList<Answer>> answers = new LinkedHashMap<>();
        for (QuestionType type : items.keySet()) {
            ArrayList<QuestionTypeSeq> questions = items.get(type);
            ArrayList<Answer> answerList = new ArrayList<>();

            for (QuestionTypeSeq typeSeq : questions) {
                if (typeSeq == null) {
                    continue;
                } else if (typeSeq.getQuestionType() == QuestionType.material) {
                    for (QuestionTypeSeq item : typeSeq.getItems()) {
                        answerList.add(new Answer());// 占位符。
                    }
                } else {
                    answerList.add(new Answer());
                }
            }

            answers.put(type, answerList);
        }

        return answers;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Analysis opens the review at the first question, while a grid cell opens it at that
        // cell's index.
        if (view.getId() == R.id.tv_show_analysis) {
            navigateToTestpaper(false, 0);
        } else if (view.getId() == R.id.tv_show_redo) {
            navigateToTestpaper(true, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Redo sends do_type 3, to the catalog route for real questions (without testpaperResultId or
     * hide_collection) or else to the test paper route; review always goes to the test paper with
     * do_type 6 and the question index.
     */
    private void navigateToTestpaper(boolean isAgain, int questionIndex) {
        if (isAgain) {
            // 重做一遍。
            if (isRealQuestion) {
                ARouter.getInstance().build("/weldemex/exam/catalog")
                        .withString("title", title)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("mediaId", mediaId)
                        .withInt("do_type", 3)
                        .navigation();
            } else {
                ARouter.getInstance().build("/weldemex/exam/testpaper")
                        .withString("title", title)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("mediaId", mediaId)
                        .withInt("testpaperResultId", testpaperResultId)
                        .withInt("do_type", 3)
                        .withBoolean("hide_collection", hideCollection)
                        .navigation();
            }
            // Only redo closes the report, so returning from a review comes back to this screen.
            finish();
        } else {
            // 解析。
            ARouter.getInstance().build("/weldemex/exam/testpaper")
                    .withString("title", title)
                    .withInt("course_id", courseId)
                    .withInt("lesson_id", lessonId)
                    .withInt("mediaId", mediaId)
                    .withInt("testpaperResultId", testpaperResultId)
                    .withInt("do_type", 6)
                    .withBoolean("hide_collection", hideCollection)
                    .withInt("questionIndex", questionIndex)
                    .navigation();
        }
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // An error, like the result, closes the loading dialog that initData opened.
        loadingDialog.dismiss();
    }

    /**
     * Each lifecycle override brackets the super call with the monitor's pre and post hooks for
     * the same stage.
     */
    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
