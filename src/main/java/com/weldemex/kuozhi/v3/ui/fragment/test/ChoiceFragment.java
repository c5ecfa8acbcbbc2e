/*
 * Shows the choice questions of an exam paper in the pager it inherits from
 * SelectQuestionFragment. refreshViewData loads the list for QuestionType.choice, sets the count,
 * title and number, and installs a new QuestionAdapter. Turning a page or pressing the check
 * button posts the question now showing on the default EventBus. The uncollect and delete-wrong
 * actions pass that question to the running ExamPaperActivity. Every lookup goes through
 * getCurrentQuestion, which indexes that same list by pager position.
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

public class ChoiceFragment extends SelectQuestionFragment {

    /**
     * Picks which list getQuestion returns for every lookup in this class; it is protected, so a
     * subclass can read or reassign it.
     */
    protected QuestionType type=QuestionType.choice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.choice_fragment_layout);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Fills the pager once the superclass has finished its own view setup.
        refreshViewData();
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Tells subscribers which question is now visible; the position comes from the pager, so
        // it indexes the same choice list the adapter was built from.
        EventBus.getDefault().post(new MessageEvent(getCurrentQuestion(position), -1));
    }

    @Override
    protected void unCollectQuestion() {
        ExamPaperActivity activity=ExamPaperActivity.getInstance();
        // With no live activity the action is dropped without any message.
        if(activity==null){
            return;
        }
        activity.unCollectQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }

    @Override
    protected void deleteWrongQuestion() {
        ExamPaperActivity activity=ExamPaperActivity.getInstance();
        if(activity==null){
            return;
        }
        activity.deleteWrongQuestion(getCurrentQuestion(mQuestionPager.getCurrentItem()));
    }

    @Override
    protected void checkButton() {
        EventBus.getDefault().post(new MessageEvent(getCurrentQuestion(mQuestionPager.getCurrentItem()), -1));
    }


    private Question getCurrentQuestion(int position){
        return getQuestion(type).get(position).question;
    }

    @Override
    protected void refreshViewData() {
        ArrayList<QuestionTypeSeq> questions=getQuestion(this.type);
        // With no list for this type, the count, title and pager are left as they were.
        if (questions==null){
            return;
        }
        mQuestionCount=questions.size();
        setQuestionTitle(type.title(),questions);
        setQuestionNumber(mCurrentIndex);
        QuestionAdapter questionAdapter=new QuestionAdapter(mContext, questions);
        mQuestionPager.setAdapter(questionAdapter);
    }

    @Override
    public String getTitle() {
        return "多选题";
    }
}
