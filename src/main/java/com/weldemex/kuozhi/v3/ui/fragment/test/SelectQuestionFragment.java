/*
 * Gives each question-type page of a paper a shared frame. initView binds the pager, title and
 * counter, listens to the pager's page changes and joins the EventBus, and onDestroyView leaves
 * the bus again. Selecting a page updates mCurrentIndex and the counter. Bus events act only on
 * the fragment whose page the activity shows, and only once its pager has an adapter. Subclasses
 * fill the pager, set mQuestionCount and implement the hooks that the events and the refresh
 * message call.
 */
package com.weldemex.kuozhi.v3.ui.fragment.test;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.ui.test.TestpaperBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Base of the pages of one question type: a pager over the type's questions with its title and
 * the number of the question shown. The page on screen follows the paper's events: 1 next, 2
 * previous, 5 remove from the collection, 6 remove from the wrong questions, 7 the page was
 * selected, 11 go to the question at the body's index. "testpaper_refresh_data" redraws it.
 */
public abstract class SelectQuestionFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String REFRESH_DATA = "testpaper_refresh_data";

    protected ViewPager mQuestionPager;
    protected TextView mQuestionTitle;
    protected TextView mQuestionNumber;
    /**
     * Set by the subclass before the counter is drawn; while it is 0 the counter reads "1/0".
     */
    protected int mQuestionCount;
    /**
     * Stays 0 until the pager reports a selection, so it does not change when a subclass only sets
     * the adapter.
     */
    protected int mCurrentIndex;

    @Override
    protected void initView(View view) {
        mQuestionPager = view.findViewById(R.id.vp_question_content);
        mQuestionTitle = view.findViewById(R.id.tv_question_type_title);
        mQuestionNumber = view.findViewById(R.id.tv_question_number);
        mQuestionPager.addOnPageChangeListener(this);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view does.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    protected ArrayList<QuestionTypeSeq> getQuestion(QuestionType type) {
        // The host must be a TestpaperBaseActivity, or the cast throws; the result is null when
        // the paper has no questions of this type.
        return ((TestpaperBaseActivity) getActivity()).getQuestions(type);
    }

    protected void setQuestionTitle(String title, ArrayList<QuestionTypeSeq> questions) {
        // The questions must be non-null; five of them give "<title>（共5题）".
        mQuestionTitle.setText(String.format("%s（共%d题）", title, questions.size()));
    }

    protected void setQuestionNumber(int index) {
        // The index is zero-based: index 2 of 5 questions shows "3/5".
        mQuestionNumber.setText(String.format("%d/%d", index + 1, mQuestionCount));
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        setQuestionNumber(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        // Every type page is subscribed at once, so without the isCurrentPage check one "next"
        // would move all of them.
        if (getActivity() == null || !((TestpaperBaseActivity) getActivity()).isCurrentPage(this)
                || mQuestionPager.getAdapter() == null) {
            return;
        }
        switch (event.getType()) {
            case 1:
                // ViewPager clamps the item to its range, so "next" on the last question leaves
                // the page where it is.
                mQuestionPager.setCurrentItem(mQuestionPager.getCurrentItem() + 1);
                break;
            case 2:
                mQuestionPager.setCurrentItem(mQuestionPager.getCurrentItem() - 1);
                break;
            case 5:
                unCollectQuestion();
                break;
            case 6:
                deleteWrongQuestion();
                break;
            case 7:
                checkButton();
                break;
            case 11:
                // The body must be an Integer: another type throws ClassCastException, and null
                // throws on unboxing.
                mQuestionPager.setCurrentItem((Integer) event.getMessageBody());
                break;
            default:
                break;
        }
    }

    @Override
    public MessageType[] getMsgTypes() {
        // Listens for the REFRESH_DATA message; invoke ignores the message's content and simply
        // redraws.
        return new MessageType[]{new MessageType(0, REFRESH_DATA)};
    }

    @Override
    public void invoke(WidgetMessage message) {
        refreshViewData();
    }

    protected abstract void refreshViewData();

    protected abstract void unCollectQuestion();

    protected abstract void deleteWrongQuestion();

    protected abstract void checkButton();

    public abstract String getTitle();
}
