package com.ralronex.baselib.widget.point;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of page dots under a ViewPager: one dot per page, the current page's dot highlighted.
 */
public class PointLayout extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF0DD280;
    private static final int COLOR_NORMAL = 0xFFD8D8D8;

    private ViewPager viewPager;

    public PointLayout(Context context) {
        super(context);
        init();
    }

    public PointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPaper(ViewPager pager) {
        this.viewPager = pager;
    }

    public void setPointCount(int count) {
        removeAllViews();
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(point, params);
        }
        updatePoints();
    }

    /**
     * Highlights the dot of the pager's current page.
     */
    public void updatePoints() {
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            View point = getChildAt(i);
            point.setSelected(i == current);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            point.setBackground(dot);
        }
    }
}
