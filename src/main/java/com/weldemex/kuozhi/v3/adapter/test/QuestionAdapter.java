/*
 * Feeds a ViewPager one QuestionWidget page per entry of the list it is given. The list is held by
 * reference, so the pager sees later changes to it only after it is told to refresh. Each page's
 * view is built when the pager asks for it and removed from the container when the pager discards
 * it.
 */
package com.weldemex.kuozhi.v3.adapter.test;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.view.test.QuestionWidget;

import java.util.ArrayList;

/**
 * One page per question of a type; the page's position is the question's index in the type's
 * answers.
 */
public class QuestionAdapter extends PagerAdapter {
    private final Context mContext;
    private final ArrayList<QuestionTypeSeq> mQuestions;

    public QuestionAdapter(Context context, ArrayList<QuestionTypeSeq> questions) {
        mContext = context;
        mQuestions = questions;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position is passed on as the question's index, so page n shows the n-th question.
        // The widget itself is not kept; only its view is.
        View view = new QuestionWidget(mContext, mQuestions.get(position), position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so identity is the whole
        // match.
        return view == object;
    }
}
