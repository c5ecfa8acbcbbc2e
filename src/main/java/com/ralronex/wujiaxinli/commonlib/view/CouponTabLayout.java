/*
 * Builds a horizontal strip of equal-width text tabs from coupon tab beans and keeps one position
 * checked. setDataAndNotify rebuilds every tab view and then reapplies the checked index.
 * setPositionChecked only restyles the views that already exist. A tap runs setPositionChecked
 * before it calls the listener, so the new highlight is already drawn when the listener hears of
 * it. The checked field is the state that both methods share, and it survives rebuilds.
 */
package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon page's row of tabs: one title per tab, the checked one highlighted; a tap checks a
 * tab and tells the listener its position.
 */
public class CouponTabLayout extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private OnTabSelectedListener mTabSelectedListener;
    /**
     * Index of the checked tab. It is kept across setDataAndNotify, so a refresh does not jump
     * back to the first tab.
     */
    private int checked;

    public CouponTabLayout(Context context) {
        this(context, null);
    }

    public CouponTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one tab per bean, keeping the checked position where it still exists. */
    public void setDataAndNotify(List<CouponTabBean> data) {
        removeAllViews();
        tabs.clear();
        // A null list counts as empty and leaves no tabs.
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(data.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                setPositionChecked(position);
                if (mTabSelectedListener != null) {
                    mTabSelectedListener.onTabSelected(position);
                }
            });
            // Width 0 with weight 1 splits the row equally, so four tabs each get a quarter of it.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // If the old index no longer exists, say checked is 3 and only two tabs come back, the
        // first tab is checked instead. With no tabs at all, checked becomes 0.
        setPositionChecked(checked < count ? checked : 0);
    }

    /**
     * The position is neither range-checked nor passed to the listener. An out-of-range value is
     * still stored and leaves every tab unhighlighted.
     */
    public void setPositionChecked(int position) {
        checked = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setTextColor(getContext().getColor(i == position ? R.color.wujia_accent : R.color.wujia_text_secondary));
        }
    }

    public void setmTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
