/*
 * Supplies MagicIndicator's common navigator with one colour-shifting title per stored tab and a
 * fixed-size line indicator. The text of each tab comes from the subclass's titleOf. Subclasses
 * fill the list with replaceTabs, getCount then reports its size, and the navigator asks
 * getTitleView for each index. Clicking a title moves the ViewPager2 without animation.
 */
package com.ralronex.wujiaxinli.commonlib.view.magicindicator;

import android.content.Context;
import android.graphics.Typeface;

import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A page's tab titles over a ViewPager2 (grey, the selected one dark and underlined); a title click
 * turns the pager to its page. Subclasses say which text a tab shows.
 */
public abstract class PagerTitleAdapter<T> extends CommonNavigatorAdapter {

    /**
     * Kept for subclasses, since this class itself never uses it.
     */
    protected final MagicIndicator magicIndicator;
    protected final ViewPager2 viewPager;
    /**
     * This class's own list of tabs. replaceTabs copies entries into it, so later changes to the
     * caller's list do not reach it.
     */
    private final List<T> tabs = new ArrayList<>();

    protected PagerTitleAdapter(MagicIndicator magicIndicator, ViewPager2 viewPager) {
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }

    protected abstract CharSequence titleOf(T tab);

    /**
     * Only swaps the entries and does not notify the navigator itself.
     */
    protected void replaceTabs(List<T> list) {
        tabs.clear();
        // A null list leaves no tabs.
        if (list != null) {
            tabs.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The title view blends between the normal and selected colours as the pager scrolls.
        ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
        titleView.setNormalColor(context.getColor(R.color.color_9aa5b8));
        titleView.setSelectedColor(context.getColor(R.color.color_1a2b3e));
        titleView.setText(titleOf(tabs.get(index)));
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Each view captures its own index. Passing false jumps straight to the page without a
        // smooth scroll.
        titleView.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below, whatever the width of the
        // title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // 20dp in pixels, for example 60 at density 3.
        indicator.setLineWidth(UIUtil.dip2px(context, 20.0));
        indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
        indicator.setColors(context.getColor(R.color.color_1a2b3e));
        return indicator;
    }
}
