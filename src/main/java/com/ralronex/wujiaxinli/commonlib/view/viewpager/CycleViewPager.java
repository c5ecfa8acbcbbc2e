/*
 * Specialises the cycling pager for banner beans and adds a bottom-centred row of dot images, one
 * per banner when there are at least two. The dot of the selected page shows the checked drawable
 * and the others show the normal one. Turns happen only after setCanLoop(true), because canTurn
 * returns that flag, while startLoop and stopLoop from the base still drive the timer. Indicator
 * drawables and margin must be set before setData, since setData builds the dots with them, and
 * taps go to the listener given with the data.
 */
package com.ralronex.wujiaxinli.commonlib.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;

import java.util.List;

/**
 * The banner of the home, message and mine pages: one picture per banner (its url), a row of
 * indicator dots, turning to the next banner every few seconds while looping is on and the loop
 * runs (startLoop/stopLoop); a tap on a picture goes to the click listener.
 */
public class CycleViewPager extends CyclePagerCore<HomeInfoBean.BannerListBean> {

    public interface BannerClickListener {
        void onBannerClick(HomeInfoBean.BannerListBean bean, int position, View view);
    }

    /**
     * Four seconds between turns, handed to the base as its delay.
     */
    private static final long LOOP_DELAY = 4000;

    private final LinearLayout indicators;
    private BannerClickListener listener;
    /**
     * Drawable resource ids; 0, the default, makes updateIndicators leave that dot's image
     * unchanged.
     */
    private int checkedDot;
    private int normalDot;
    /**
     * In dp; converted to pixels only when the dots are built in setData.
     */
    private float indicatorMargin;
    private boolean canLoop;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, LOOP_DELAY);
        indicators = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(6);
        addView(indicators, lp);
        // Keeps the dots in step with both swipes and timed turns, since both change the selected
        // page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public void setIndicatorDrawables(int checked, int normal) {
        checkedDot = checked;
        normalDot = normal;
    }

    public void setmIndicatorMargin(float margin) {
        indicatorMargin = margin;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * Rebuilds the pages and the dots together. The loop condition gives a single banner, or none,
     * no dots at all, so a lone picture shows no indicator.
     */
    public void setData(List<HomeInfoBean.BannerListBean> list, BannerClickListener listener) {
        this.listener = listener;
        setItems(list);
        indicators.removeAllViews();
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(indicatorMargin);
            indicators.addView(dot, lp);
        }
        // Marks dot 0 as checked directly rather than waiting for a page-change callback.
        updateIndicators(0);
        // If the loop was running, restarting it resets the timer, so the first new banner gets a
        // full delay before it turns.
        if (looping) {
            startLoop();
        }
    }

    @Override
    protected boolean canTurn() {
        return canLoop;
    }

    @Override
    protected String imageUrl(HomeInfoBean.BannerListBean item) {
        return item.getUrl();
    }

    @Override
    protected void onItemClick(HomeInfoBean.BannerListBean item, int position, View view) {
        if (listener != null) {
            listener.onBannerClick(item, position, view);
        }
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            int res = i == position ? checkedDot : normalDot;
            // A resource of 0 is skipped, so before setIndicatorDrawables is called the dots stay
            // blank.
            if (res != 0) {
                ((ImageView) indicators.getChildAt(i)).setImageResource(res);
            }
        }
    }

    /**
     * Converts dp to pixels for the screen density and truncates: at a density of 2.75, 6 dp gives
     * 16.5, which becomes 16 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
