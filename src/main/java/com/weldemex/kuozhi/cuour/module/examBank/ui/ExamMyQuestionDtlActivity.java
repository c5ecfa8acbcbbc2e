/*
 * Shows a user's wrong-answer questions or favorited questions one per page in a swipeable pager,
 * picking the mode from the launch intent. initView reads the extras and binds the views, then
 * initData asks the presenter for the first 15 items. The presenter calls back into
 * onMyQuestionLoaded, which sizes the shared questions list to the full total and fills the loaded
 * range. Removing or un-favoriting goes through the presenter; its success callback broadcasts the
 * index and drops the page. currentIndex tracks the selected page and is the index every action
 * uses.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.commonlib.view.ESIconText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamMyQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.examBank.bean.Question;
import com.weldemex.kuozhi.cuour.module.examBank.bean.QuestionType;
import com.weldemex.kuozhi.cuour.module.examBank.ui.fragment.ExamMyQuestionCardFragment;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adapters.ExamMyQuestionAdapter;
import bus.MessageBus;
import app.exam.contract.ExamMyQuestionView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import presenter.ExamMyQuestionPresenter;
import app.util.ToastUtils;

/***
 *  View 错题回顾/收藏 详情
 */
@Route(path = "/weldemex/exam/my_question/detail")
public class ExamMyQuestionDtlActivity extends BaseToolbarActivity<ExamMyQuestionPresenter> implements View.OnClickListener, ExamMyQuestionView {
    public int groupId;
    public QuestionType questionType;
    public boolean isMyError;
    public boolean listMode = false;
    public ImageView backButton;
    public TextView titleView;
    public ESIconText errorSubmitView;
    public ExamMyQuestionAdapter adapter;
    public ESExamViewPager questionPager;
    public ImageView collectIcon;
    public LinearLayout collectLayout;
    public LinearLayout cardLayout;
    public LinearLayout removeLayout;
    public EmptyLayout emptyLayout;
    public int currentIndex;
    public boolean appendMode;
    /**
     * Holds one entry per pager page, with entries not yet loaded as placeholder Question objects
     * whose id is 0; the adapter is given this same list.
     */
    public ArrayList<Question> questions = new ArrayList<>();
    public int startOffset = 0;
    public LoadingDialog loadingDialog;

    /**
     * Must run after initView has assigned questionPager and before any scrolling, since it
     * attaches the only page listener that keeps currentIndex in step.
     */
    private void initListener() {
        questionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Despite its name, this is false only after state 1 and true after states 2 and 0,
            // and it starts out false.
            public boolean isDragging;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The toast appears only when the pager goes idle on the last page directly after
                // state 1, with no state 2 in between; any settle sets the flag true first and
                // suppresses it.
                switch (state) {
                    case 0: // 停止滑动
                        int lastIndex = adapter.getCount() - 1;
                        if (questionPager.getCurrentItem() == lastIndex && !isDragging) {
                            ToastUtils.show(context, getResources().getString(R.string.already_last_question));
                        }
                        isDragging = true;
                        break;
                    case 1: // 手指拖动中
                        isDragging = false;
                        break;

                    case 2:// 松手后自动滑动中
                        isDragging = true;
                        break;
                }
            }
        });
    }

    @Override
    public void showToast(String toastMessage) {
        super.showToast(toastMessage);
        // A "list" message from the presenter turns on listMode, which makes onClick ignore the
        // remove button; showError with "list" turns it back off.
        switch (toastMessage) {
            case "list":
                listMode = true;
                break;
        }
    }

    @Override
    public void showError(String errorMessage) {
        super.showError(errorMessage);
        switch (errorMessage) {
            case "list":
                listMode = false;
                break;
        }
        // Dismisses on every error, so a failed load or remove never leaves the dialog spinning.
        loadingDialog.dismiss();
    }

    public final void removeQuestion() {
        // Reads from currentIndex, so the caller must have checked that questions isn't empty, as
        // onClick does.
        presenter.removeMyError(groupId, questions.get(currentIndex).getId());
    }

    public final void collectQuestion() {
        // In favorites mode the collect icon starts selected, so a tap removes the current
        // question from the favorites by id.
        presenter.removeCollection(questions.get(currentIndex).getId());
    }

    /**
     * 加载题目信息
     *
     * @param offset  偏移数
     * @param limit   请求的数量
     * @param booLean 设置是否重置列表  true 重置列表
     */
    public void loadQuestions(int offset, int limit, boolean booLean) {
        // Stored for fillQuestions to decide between building the pager and patching placeholders;
        // the request itself also carries the flag through to the callback.
        appendMode = booLean;
        startOffset = offset;
        Map<String, String> param = new HashMap<>();
        param.put("start", offset + "");
        param.put("limit", limit + "");
        param.put("type", questionType.toString());
        if (isMyError) {
            presenter.getMyErrors(groupId, param, offset, booLean);
        } else {
            presenter.getCollections(groupId, param, offset, booLean);
        }
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    @Override
    public void onMyQuestionLoaded(ExamMyQuestionBean exams, int offset, boolean booLean) {
        loadingDialog.dismiss();
        // A null bean or an empty list both switch the empty layout to error type 3 instead of
        // filling anything.
        if (exams == null || exams.getIncorrects().size() <= 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.showContent();
            fillQuestions(exams, offset, booLean);
        }
    }

    @Override
    public ExamMyQuestionPresenter createPresenter() {
        return new ExamMyQuestionPresenter(this);
    }

    public final void fillQuestions(ExamMyQuestionBean exams, int offset, boolean booLean) {
        // Reset mode: with getTotalCount() 40, getTotal() 15 and offset 0, this appends 40
        // placeholders, then overwrites indexes 0 to 14 with the loaded items, leaving 15 to 39 as
        // placeholders.
        if (booLean) {
            for (int i = 0; i < exams.getTotalCount(); i++) {
                Question question = new Question();
                questions.add(question);
            }
            for (int i = offset; i < offset + exams.getTotal(); i++) {
                questions.set(i, exams.getIncorrects().get(i - offset));
            }
            // The adapter is rebuilt over the same list object, so later set() calls on questions
            // are seen by it.
            adapter = new ExamMyQuestionAdapter(activity, questions);
            questionPager.setAdapter(adapter);
            adapter.setQuestions(questions);
            // Jumps to the page index passed in the "position" extra; a value of 0 or less leaves
            // the pager on the first page.
            if (getIntent().getIntExtra("position", 0) > 0) {
                questionPager.setCurrentItem(getIntent().getIntExtra("position", 0), true);
            }
        } else {
            // Append mode only writes into slots still holding a placeholder (id 0), so already
            // loaded questions are never replaced.
            for (int i = offset; i < offset + exams.getTotal(); i++) {
                // Stops at the end of the list, so a response longer than the remaining slots
                // can't throw on set().
                if (questions.size() == i) {
                    break;
                }
                if (questions.get(i).getId() == 0) {
                    // 新加载的数据已用完时停止
                    if (exams.getIncorrects().size() == i - offset) {
                        break;
                    }
                    questions.set(i, exams.getIncorrects().get(i - offset));
                    // Each filled placeholder page has its content rebuilt inside its ScrollView,
                    // numbered i + 1 of questions.size(), and tagged -1.
                    ScrollView scrollView = (ScrollView) adapter.getPageView(i);
                    scrollView.removeAllViews();
                    scrollView.setVerticalScrollBarEnabled(false);
                    scrollView.addView(adapter.createQuestionView(questions.get(i), i + 1, questions.size()));
                    adapter.getPageView(i).setTag(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 移除当前列表中的index题目
     * @param index
     */
    public final void removeQuestionAt(int index) {
        // Removing the only question closes the screen instead of leaving an empty pager.
        if (questions.size() == 1) {
            finish();
        } else if (index == questions.size() - 1) {
            questions.remove(index);
            adapter.removePage(index);
            // When the last page is removed, currentIndex moves back one so it still points at an
            // existing question; otherwise it keeps its value and now refers to the question that
            // slid into that slot.
            currentIndex = index - 1;
        } else {
            questions.remove(index);
            adapter.removePage(index);
        }
    }

    public final void showQuestionCard() {
        ExamMyQuestionCardFragment examQuestionCardFragment = new ExamMyQuestionCardFragment();
        examQuestionCardFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * 我的错题移除 、 我的收藏成功返回
     *
     * @param jsonObject
     */
    @Override
    public void onMyQuestionJsonLoaded(JsonObject jsonObject) {
        if (isMyError) {
            ToastUtils.show(context, getResources().getString(R.string.remove_success));
        } else {
            ToastUtils.show(context, getResources().getString(R.string.favorites_already_remove));
        }
        // Posts event type 36 with the index before removeQuestionAt can change currentIndex, so
        // listeners get the position of the question that was removed.
        MessageBus.getInstance().post(new EventMessage<>(currentIndex, 36));
        removeQuestionAt(currentIndex);
        loadingDialog.dismiss();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_myquestion_dtl;
    }

    @Override
    public void initData() {
        // The first request always starts at 0, asks for 15 items and resets the list.
        loadQuestions(0, 15, true);
    }


    @Override
    public void initView() {
        groupId = getIntent().getIntExtra("id", 0);
        questionType = (QuestionType) getIntent().getSerializableExtra("questionType");
        // Defaults to wrong-answer mode when the extra is absent; groupId defaults to 0 the same
        // way.
        isMyError = getIntent().getBooleanExtra("isMyError", true);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        errorSubmitView = (ESIconText) findViewById(R.id.error_submit);
        questionPager = (ESExamViewPager) findViewById(R.id.question_pager);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        removeLayout = (LinearLayout) findViewById(R.id.ll_remove);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);
        // The dialog is dismissed when the questions arrive, in showError and after a remove or un-favorite succeeds.
        loadingDialog.show();
        // Wrong-answer mode shows the remove button and hides collect, while favorites mode hides
        // remove and keeps collect visible with its icon selected.
        if (isMyError) {
            titleView.setText(getResources().getString(R.string.my_error_detail));
            removeLayout.setVisibility(View.VISIBLE);
            collectLayout.setVisibility(View.GONE);
        } else {
            titleView.setText(getResources().getString(R.string.my_collection_detail));
            removeLayout.setVisibility(View.GONE);
            collectIcon.setSelected(true);
        }
        backButton.setOnClickListener(this);
        errorSubmitView.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        initListener();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.error_submit) {
            // Every action button returns early on an empty list, since each one reads questions
            // at currentIndex.
            if (questions.size() == 0) {
                return;
            }
            // Opens the error-submit screen with the current index and the question's id, stem and
            // type.
            ARouter
                    .getInstance()
                    .build("/weldemex/exam/error_submit")
                    .withInt("index", currentIndex)
                    .withInt("id", questions.get(currentIndex).getId())
                    .withString("title", questions.get(currentIndex).getStem())
                    .withSerializable("type", questions.get(currentIndex).getType())
                    .navigation(activity);
        } else if (view.getId() == R.id.ll_collect) {
            if (questions.size() == 0) {
                return;
            }
            collectQuestion();
        } else if (view.getId() == R.id.ll_card) {
            if (questions.size() == 0) {
                return;
            }
            showQuestionCard();
        } else if (view.getId() == R.id.ll_remove) {
            if (questions.size() == 0) {
                return;
            }
            // 列表加载中时不允许移除
            if (listMode) {
                return;
            }
            removeQuestion();
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Event type 35 carries a page index to jump to; values outside 0 to size minus 1 are
        // silently ignored.
        if (message.getType() == 35) {
            int index = (Integer) message.getData();
            if (index < 0 || index > questions.size() - 1) {

            } else {
                questionPager.setCurrentItem(index, true);
            }
        }
    }

    @Override
    public void onMyQuestionEmpty() {
        // The presenter reports no data here, shown as error type 1, unlike the type 3 used for an
        // empty response in onMyQuestionLoaded.
        emptyLayout.setErrorType(1);
        loadingDialog.dismiss();
    }

    /**
     * Question types aren't used on this screen, so both type callbacks do nothing.
     */
    @Override
    public void onQuestionTypeLoaded(ExamMyQuestionTypeBean examQuestionTypeBean) {

    }

    @Override
    public void onQuestionTypeEmpty() {

    }

}
