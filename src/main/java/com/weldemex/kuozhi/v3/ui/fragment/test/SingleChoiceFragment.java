/*
 * Shows an exam paper's single-choice questions in a pager, built from the list that getQuestion
 * returns for this type. Selecting a page or pressing the check button posts the current question
 * on the default EventBus. Un-collect and delete-wrong actions go to the running ExamPaperActivity
 * for the pager's current item.
 */
package com.weldemex.kuozhi.v3.ui.fragment.test;

import android.os.Bundle;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.adapter.test.QuestionAdapter;
import com.weldemex.kuozhi.v3.cuour.ExamPaperActivity;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.model.bal.test.Question;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SingleChoiceFragment extends SelectQuestionFragment {
    private QuestionType type = QuestionType.single_choice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout before the base class builds the view.
        setContainerView(R.layout.choice_fragment_layout);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        refreshViewData();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        EventBus.getDefault().post(new MessageEvent<Question>(getCurrentQuestion(position),-1));
    }

    @Override
    protected void unCollectQuestion() {
        ExamPaperActivity activity = ExamPaperActivity.getInstance();
        // Without a live activity instance the action is silently dropped.
        if (activity == null) {
            return;
        }
        activity.unCollectQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }


    @Override
    protected void deleteWrongQuestion() {
        ExamPaperActivity activity = ExamPaperActivity.getInstance();
        if (activity == null) {
            return;
        }
        activity.deleteWrongQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }

    @Override
    protected void checkButton() {
        EventBus.getDefault().post(new MessageEvent<Question>(getCurrentQuestion(mQuestionPager.getCurrentItem()),-1));
    }

    /**
     * Unwraps the Question held by the QuestionTypeSeq at the given pager position of this type's
     * list.
     */
    private Question getCurrentQuestion(int position){
        return getQuestion(type).get(position).question;

    }
    @Override
    protected void refreshViewData() {
        ArrayList<QuestionTypeSeq> mQuestions = getQuestion(type);
        // With no list for this type, the method returns and the old adapter and count are kept.
        if (mQuestions == null) {
            return;
        }
        // The count is stored before the title and question number are set.
        mQuestionCount=mQuestions.size();
        setQuestionTitle(type.title(), mQuestions);
        setQuestionNumber(mCurrentIndex);
        QuestionAdapter QuestionAdapter = new QuestionAdapter(mContext, mQuestions);
        mQuestionPager.setAdapter(QuestionAdapter);
        // A limit of size minus one keeps every page in memory, so 10 questions give a limit of 9.
        mQuestionPager.setOffscreenPageLimit(mQuestions.size() - 1);
    }

    @Override
    public String getTitle() {
        return "单选题";
    }
}
