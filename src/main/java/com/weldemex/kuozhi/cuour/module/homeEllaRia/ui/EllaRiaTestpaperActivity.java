/*
 * Loading, answering and handing in share one set of state. initData picks the load call by
 * doType, and the loaded paper arrives through onPaperDetailLoaded or onPaperReviewLoaded, which
 * pass it to bindPaper. bindPaper fills two maps keyed by question type, questions and answers,
 * with a matching entry for each question, and gives the pager one flat list in the same order. A
 * flat page index is turned back into a per-type answer by getAnswer, which both the question
 * widgets and message 33 rely on. submitTestPaper walks the same maps, and a successful hand-in
 * opens the report and closes this screen.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionAnswerBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaTestPaperBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.fragment.EllaRiaCardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import adapter.QuestionPagerAdapter;
import app.ellaria.view.EllaRiaTestPaperDetailView;
import event.EventMessage;
import presenter.FreeTopicTestPaperPresenter;

/**
 * Answering a free-topic paper (opened by the catalog, the exam lists, the report and the home):
 * do_type 1 starts an attempt of examId, 2 goes on with the attempt examResultId, 3 reviews the
 * marked attempt examResultId from question questionIndex, with each question's analysis. The
 * questions stand one a page in the order of their types; a chosen answer (message 33 from the
 * question widgets) is kept per question, the answer card (EllaRiaCardFragment) shows them, jumps
 * to a question (message 35) and hands the paper in, after which the report opens.
 */
@Route(path = "/weldemex/free_topic/testpaper")
public class EllaRiaTestpaperActivity extends BaseToolbarActivity<FreeTopicTestPaperPresenter>
        implements View.OnClickListener, EllaRiaTestPaperDetailView {

    /**
     * Read from do_type, with 1 as the default; it picks the load call in initData, and the value
     * 3 turns on review.
     */
    public int doType;
    public int examId;
    /**
     * Starts as the intent's value and is replaced by the paper's own attempt id once one loads,
     * so the hand-in and the report use the attempt the server made.
     */
    public int examResultId;
    public int isDescOpen;
    public ESExamViewPager questionPager;
    public EmptyLayout emptyLayout;
    public QuestionPagerAdapter adapter;
    public EllaRiaTestPaperBean testPaper;
    /**
     * The two maps must stay parallel: same keys in the same order, and the answer at position i
     * of a type belongs to the question at position i. The LinkedHashMap keeps the insertion
     * order, so a flat page index can be mapped back to a question.
     */
    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> questions = new LinkedHashMap<>();
    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> answers = new LinkedHashMap<>();
    /**
     * Wall-clock milliseconds at which this screen was built; on hand-in, the seconds since then
     * are added to the time already used.
     */
    public long openedAt;

    @Override
    public FreeTopicTestPaperPresenter createPresenter() {
        return new FreeTopicTestPaperPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_testpaper;
    }

    @Override
    public void initView() {
        doType = getIntent().getIntExtra("do_type", 1);
        examId = getIntent().getIntExtra("examId", 0);
        examResultId = getIntent().getIntExtra("examResultId", 0);
        isDescOpen = getIntent().getIntExtra("isDescOpen", 0);
        ((TextView) findViewById(R.id.title)).setText(isAnswerReview() ? R.string.ellaria_analysis : R.string.ellaria_answering);
        questionPager = findViewById(R.id.question_pager);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyLayout.showLoading();
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_card).setOnClickListener(this);
        openedAt = System.currentTimeMillis();
    }

    @Override
    public void initData() {
        if (doType == 1) {
            presenter.startPaper(examId);
        } else if (doType == 2) {
            presenter.continuePaper(examResultId);
        } else {
            presenter.reviewPaper(examResultId);
        }
    }

    public boolean isAnalysisMode() {
        return doType == 3;
    }

    public boolean isAnswerReview() {
        return doType == 3;
    }

    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionBean>> getQuestions() {
        return questions;
    }

    public LinkedHashMap<EllaRiaQuestionTypeBean, ArrayList<EllaRiaQuestionAnswerBean>> getAnswers() {
        return answers;
    }

    /** The answer to the question at this 0-based place of the whole paper, or null. */
    public EllaRiaQuestionAnswerBean getAnswer(int index) {
        // Walks the types in map order, taking each type's count off the index. For example, with
        // 3 answers of the first type and 2 of the second, index 4 becomes 1 in the second list.
        // An index past the end gives null.
        for (ArrayList<EllaRiaQuestionAnswerBean> typeAnswers : answers.values()) {
            if (index < typeAnswers.size()) return typeAnswers.get(index);
            index -= typeAnswers.size();
        }
        return null;
    }

    private void bindPaper(EllaRiaTestPaperBean paper) {
        testPaper = paper;
        // The intent's examResultId may be 0 when starting an attempt, so a non-zero id from the
        // server takes over.
        if (paper.getExamResultId() != 0) examResultId = paper.getExamResultId();
        // Clearing first lets a reload through onPaperRetry rebuild the maps without duplicating
        // anything.
        questions.clear();
        answers.clear();
        ArrayList<EllaRiaQuestionBean> all = new ArrayList<>();
        if (paper.getQuestions() != null) {
            // Goes by the enum's declared order rather than the server map's order, so pages run
            // from single choice through to material. Types that are missing or empty get no key
            // at all.
            for (EllaRiaQuestionTypeBean type : EllaRiaQuestionTypeBean.values()) {
                ArrayList<EllaRiaQuestionBean> typeQuestions = paper.getQuestions().get(type);
                if (typeQuestions == null || typeQuestions.isEmpty()) continue;
                ArrayList<EllaRiaQuestionAnswerBean> typeAnswers = new ArrayList<>();
                for (EllaRiaQuestionBean question : typeQuestions) {
                    EllaRiaQuestionAnswerBean answer = new EllaRiaQuestionAnswerBean();
                    // Going on with an attempt keeps what was answered before.
                    if (question.getTestResult() != null && question.getTestResult().getAnswer() != null) {
                        answer.data.addAll(question.getTestResult().getAnswer());
                        // A restored answer counts as answered only if it holds at least one part.
                        answer.isAnswer = !answer.data.isEmpty();
                    }
                    typeAnswers.add(answer);
                }
                questions.put(type, typeQuestions);
                answers.put(type, typeAnswers);
                all.addAll(typeQuestions);
            }
        }
        // With no questions of any known type, the adapter stays null, so jump messages are
        // ignored and the card button does nothing.
        if (all.isEmpty()) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        emptyLayout.showContent();
        adapter = new QuestionPagerAdapter(activity, all);
        questionPager.setAdapter(adapter);
        adapter.setQuestions(all);
        int questionIndex = getIntent().getIntExtra("questionIndex", 0);
        // A questionIndex of 0 or one out of range leaves the pager on the first page; a valid
        // index jumps there without animation.
        if (questionIndex > 0 && questionIndex < all.size()) questionPager.setCurrentItem(questionIndex, false);
    }

    @Override
    public void onPaperDetailLoaded(BaseEntity<EllaRiaTestPaperBean> bean) {
        if (bean.getData() == null) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
            return;
        }
        bindPaper(bean.getData());
    }

    @Override
    public void onPaperReviewLoaded(BaseEntity<EllaRiaTestPaperBean> bean) {
        // A review goes through the same binding as an attempt.
        onPaperDetailLoaded(bean);
    }

    @Override
    public void onPaperDetailError() {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    /**
     * Hands in the attempt: the seconds used (before and on this screen) and each answered
     * question's chosen indexes, comma-separated, under answers[question id].
     */
    public void submitTestPaper() {
        Map<String, String> params = new HashMap<>();
        params.put("examResultId", examResultId + "");
        // Whole seconds are used, and the division truncates: with 120 seconds used before and
        // 45.7 seconds on this screen, usedTime is 165.
        int usedBefore = testPaper == null ? 0 : testPaper.getUsedTime();
        params.put("usedTime", usedBefore + (System.currentTimeMillis() - openedAt) / 1000 + "");
        for (EllaRiaQuestionTypeBean type : questions.keySet()) {
            ArrayList<EllaRiaQuestionBean> typeQuestions = questions.get(type);
            ArrayList<EllaRiaQuestionAnswerBean> typeAnswers = answers.get(type);
            for (int i = 0; i < typeQuestions.size(); i++) {
                // Unanswered questions are left out of the parameters entirely.
                if (!typeAnswers.get(i).isAnswer) continue;
                StringBuilder sb = new StringBuilder();
                // Joins the chosen parts with commas, so ["0","2"] becomes "0,2", sent for example
                // as answers[57].
                for (Object o : typeAnswers.get(i).data) sb.append(sb.length() == 0 ? "" : ",").append(o);
                params.put("answers[" + typeQuestions.get(i).getId() + "]", sb.toString());
            }
        }
        presenter.submitPaper(params);
    }

    @Override
    public void onPaperSubmitted(BaseEntity<LinkedHashMap> bean) {
        ARouter.getInstance().build("/weldemex/free_topic/report")
                .withInt("examResultId", examResultId)
                .withInt("isDescOpen", isDescOpen)
                .navigation(activity);
        // Closing the screen keeps back navigation from returning to a paper already handed in.
        finish();
    }

    @Override
    public void onPaperStart() {
        emptyLayout.showLoading();
    }

    @Override
    public void onPaperSaved(BaseEntity<LinkedHashMap> bean) {
    }

    @Override
    public void onPaperRetry() {
        // Runs the load again for the same doType; bindPaper then replaces the old content.
        initData();
    }

    @Override
    public void onPaperCleared(BaseEntity<LinkedHashMap> bean) {
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Message 33 carries a Bundle with the 0-based flat index and the chosen parts as strings.
        // It is ignored in review. The answer's list is replaced with a copy, and an empty list
        // marks the question as unanswered again.
        if (message.getType() == 33 && !isAnswerReview()) {
            Bundle bundle = (Bundle) message.getData();
            EllaRiaQuestionAnswerBean answer = getAnswer(bundle.getInt("index"));
            ArrayList<String> data = bundle.getStringArrayList("data");
            if (answer != null && data != null) {
                answer.data = new ArrayList<>(data);
                answer.isAnswer = !data.isEmpty();
            }
        } else if (message.getType() == 35 && adapter != null) {
            // Message 35 carries a page position; positions outside the pager are dropped, and
            // valid ones jump with animation.
            int position = (Integer) message.getData();
            if (position >= 0 && position < adapter.getCount()) questionPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.tv_card) {
            // The card is not opened before a paper with questions has been bound.
            if (questions.isEmpty()) return;
            EllaRiaCardFragment card = new EllaRiaCardFragment();
            Bundle args = new Bundle();
            // A review shows the card without its submit button.
            args.putBoolean("isShowSubmit", !isAnswerReview());
            card.setArguments(args);
            card.show(getSupportFragmentManager(), "card");
        }
    }
}
