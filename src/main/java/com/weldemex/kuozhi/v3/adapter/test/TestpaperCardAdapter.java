/*
 * Fills an answer sheet's grid with one numbered cell per question, each inflated from the layout
 * id the caller passes. When an answer list is given, a cell whose answer at the same index has
 * isAnswer set is shown selected. How a selected cell looks comes from the layout's selected
 * state.
 */
package com.weldemex.kuozhi.v3.adapter.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.Answer;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;

import java.util.ArrayList;

/**
 * The numbers of an answer sheet's grid, one per question; with answers, an answered question's
 * number is marked.
 */
public class TestpaperCardAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<QuestionTypeSeq> mQuestions;
    private final ArrayList<Answer> mAnswers;
    private final int mLayoutId;

    public TestpaperCardAdapter(Context context, ArrayList<QuestionTypeSeq> questions, ArrayList<Answer> answers, int layoutId) {
        mContext = context;
        mQuestions = questions;
        mAnswers = answers;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mQuestions.size();
    }

    @Override
    public Object getItem(int position) {
        return mQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they are. The layout's root must be a TextView, since
            // it is cast below.
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        }
        TextView number = (TextView) convertView;
        // Numbers count from 1, so position 0 shows "1".
        number.setText(String.valueOf(position + 1));
        // The answers are matched by index, so that list must be at least as long as the
        // questions. With null answers every cell stays unselected. Setting this on every call
        // clears the state a recycled cell carried over.
        number.setSelected(mAnswers != null && mAnswers.get(position).isAnswer);
        return convertView;
    }
}
