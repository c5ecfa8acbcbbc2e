/*
 * Shows a summary of one test paper before it is taken: question counts per type, total score and
 * time limit. It then opens the test paper screen in open-book or closed-book mode. initView reads
 * the route extras and wires both buttons. initData asks the presenter for the result by mediaId,
 * and the presenter answers through onTestpaperResultLoaded or onTestpaperEmpty. Either button
 * forwards the same extras plus isOpenBook 1 or 0, then finishes this screen.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Testpaper;
import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.text.DecimalFormat;
import java.util.HashMap;

import app.exam.contract.TestpaperResultView;
import presenter.ExamCatalogPresenter;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;

@Route(path = "/weldemex/exam/catalog")
public class ExamCatalogActivity extends BaseToolbarActivity<ExamCatalogPresenter> implements TestpaperResultView, View.OnClickListener {

    public String examTitle;
    public int courseId;
    public int lessonId;
    public int mediaId;
    public int doType;

    public TextView typeNumText;
    public TextView scoreText;
    public TextView timeText;
    public TextView openText;
    public TextView closeText;

    /**
     * Shown from showToast and dismissed from showError.
     */
    public LoadingDialog loadingDialog;
    /**
     * Holds the last loaded result, stored only when it carries a paper.
     */
    public TestpaperResult testpaperResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_catalog;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.exam_catalog));

        examTitle = getIntent().getStringExtra("title");
        courseId = getIntent().getIntExtra("course_id", 0);
        lessonId = getIntent().getIntExtra("lesson_id", 0);
        mediaId = getIntent().getIntExtra("mediaId", 0);

        // Defaults to 4 when the extra is absent; it is passed on unchanged to the test paper
        // screen.
        doType = getIntent().getIntExtra("do_type", 4);
        typeNumText = findViewById(R.id.tv_typenum);
        scoreText = findViewById(R.id.tv_score);
        timeText = findViewById(R.id.tv_time);
        openText = findViewById(R.id.tv_open);
        closeText = findViewById(R.id.tv_close);


        loadingDialog = LoadingDialog.create(activity);
        openText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }


    @Override
    public void initData() {
        loadCatalog();
    }

    public final void loadCatalog() {
        // The reply arrives asynchronously through the TestpaperResultView callbacks below.
        presenter.getTestpaperResult(mediaId);
    }

    @Override
    public ExamCatalogPresenter createPresenter() {
        return new ExamCatalogPresenter(this);
    }


    @Override
    public void onTestpaperEmpty() {
        ToastUtils.show(context, getString(R.string.get_exam_error));
    }

    @Override
    public void onTestpaperResultLoaded(TestpaperResult testpaperResult) {
        // A result without a paper gets the same error toast as an empty response, and no view is
        // updated.
        if (testpaperResult.getTestpaper() == null) {
            ToastUtils.show(context, getString(R.string.get_exam_error));
            return;
        }
        this.testpaperResult = testpaperResult;
        typeNumText.setText(buildQuestionSummary(testpaperResult));
        // "0.0" always prints one decimal. For example, 100 becomes "100.0" and 0.5 becomes "0.5".
        scoreText.setText(String.format("总分%s分", new DecimalFormat("0.0").format(this.testpaperResult.getTestpaper().getScore())));
        // A limit of 0 shows as unlimited; any other value is minutes, so 90 gives "90分钟".
        timeText.setText(this.testpaperResult.getTestpaper().getLimitedTime() == 0 ? "无限制" : this.testpaperResult.getTestpaper().getLimitedTime() + "分钟");
    }

    /**
     * Joins counts in the order of the paper's question type sequence, taking each count from the
     * items map. For example, single_choice 10 and fill 5 give "单选题10道,填空题5道". An empty map
     * returns "" before the sequence is read.
     */
    public final String buildQuestionSummary(TestpaperResult data) {
        HashMap<QuestionType, Integer> typeCount = data.getItems();
        Testpaper testpaper = data.getTestpaper();
        if (typeCount.isEmpty()) return "";
        StringBuilder text = new StringBuilder();
        // A type without its own label reuses the previous one
        String title = "";
        for (QuestionType type : testpaper.getMetas().getQuestionTypeSeq()) {
            switch (type) {
                case choice:
                    title = "多选题%d道";
                    break;

                case fill:
                    title = "填空题%d道";
                    break;

                case single_choice:
                    title = "单选题%d道";
                    break;

                case uncertain_choice:
                    title = "不定选题%d道";
                    break;

                case essay:
                    title = "问答题%d道";
                    break;

                case material:
                    title = "材料题%d道";
                    break;

                case determine:
                    title = "判断题%d道";
                    break;

                default:
                    break;
            }
            text.append(String.format(title, typeCount.get(type))).append(",");
        }
        // Drops the trailing comma that the loop leaves after the last entry.
        if (",".equals(text.toString().substring(text.length() - 1))) {
            return text.toString().substring(0, text.length() - 1);
        }
        return text.toString();
    }

    /**
     * The base error hook also closes the loading dialog.
     */
    @Override
    public void showError(String message) {
        super.showError(message);
        loadingDialog.dismiss();
    }

    /**
     * The base toast hook also opens the loading dialog.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        loadingDialog.show();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {

        // The two branches differ only in isOpenBook: 1 for this button and 0 for tv_close.
        if (view.getId() == R.id.tv_open) {
            ARouter.getInstance()
                    .build("/weldemex/exam/testpaper")
                    .withString("title", examTitle)
                    .withInt("course_id", courseId)
                    .withInt("lesson_id", lessonId)
                    .withInt("mediaId", mediaId)
                    .withInt("do_type", doType)
                    .withBoolean("is_real_question", true)
                    .withInt("isOpenBook", 1)
                    .navigation(activity);
        } else if (view.getId() == R.id.tv_close) {
            ARouter.getInstance()
                    .build("/weldemex/exam/testpaper")
                    .withString("title", examTitle)
                    .withInt("course_id", courseId)
                    .withInt("lesson_id", lessonId)
                    .withInt("mediaId", mediaId)
                    .withInt("do_type", doType)
                    .withBoolean("is_real_question", true)
                    .withInt("isOpenBook", 0)
                    .navigation(activity);
        }
        // Runs for every click, so this screen closes after navigating and back from the test
        // paper skips it.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in pre and post notifications to the
        // monitor manager, in that order.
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
