package com.weldemex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the question screens: one question a page, paged by swiping or by the answer card.
 */
public class ESExamViewPager extends ViewPager {
    public ESExamViewPager(Context context) {
        super(context);
    }

    public ESExamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
