/*
 * A ViewPager that takes no touch input, so users can't drag between pages; code still changes
 * pages with setCurrentItem.
 */
package com.weldemex.commonlib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that doesn't page by swiping: pages change only through setCurrentItem (tabs).
 */
public class ESNoViewPager extends ViewPager {
    public ESNoViewPager(Context context) {
        super(context);
    }

    public ESNoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views receive their own touches.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting the event as unhandled stops the pager from starting a drag.
        return false;
    }
}
