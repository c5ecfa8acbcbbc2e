/*
 * Static helpers that set up MagicIndicator tab strips and keep them in step with pagers. The bind
 * methods forward ViewPager or ViewPager2 page events to an indicator, or to a RecyclerView tab
 * list. The init methods install a CommonNavigator whose title views come from a titles array, and
 * whose click listeners switch the ViewPager page. Tab highlighting follows swipes only when an
 * init call is paired with a bind call for the same indicator.
 */
package com.ralronex.wujiaxinli.commonlib.utils;

import android.content.Context;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.adapter.SpeakTabAdapterV3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.DensityUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class MagicIndicatorHelper {


    /**
     * The library's ViewPagerHelper does the forwarding for a classic ViewPager.
     */
    public static void bindViewPager(final MagicIndicator indicator, final ViewPager viewPager) {
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * ViewPagerHelper.bind takes a ViewPager, so for ViewPager2 each of the three callbacks is
     * forwarded to the indicator by hand.
     */
    public static void bindViewPager2(final MagicIndicator indicator, final ViewPager2 viewPager2) {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }

    /**
     * Only page selection matters here. The scroll callbacks are left empty, so the tab list jumps
     * to the new tab instead of tracking the swipe.
     */
    public static void bindRecyclerView(final RecyclerView recyclerView, final SpeakTabAdapterV3 adapter, final ViewPager2 viewPager2) {
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                adapter.setSelectedPosition(position);
                // A full rebind redraws both the newly selected item and the one selected before;
                // scrollToPosition then brings the selected tab into view.
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(position);
            }
        });
    }


    /**
     * 初始化TabLayout
     */
    public static void initTabs(Context context, final MagicIndicator indicator, final ViewPager viewPager, String[] titles, OnTabSelectListener listener) {

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One title view per entry in titles; the array is read each time the navigator
                // asks, not copied.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                    }
                };
                // The normal and selected colours use the same resource, so in this variant
                // selection does not change the colour.
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_C1C2C6));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_C1C2C6));
                int padding = DensityUtils.dip2px(context, 10.0F);
                // The last tab gets triple right padding. If dip2px returns 30 for 10 dp, middle
                // tabs get 30 px on each side and the last tab gets 30 px left and 90 px right.
                if (index == getCount() - 1) {
                    simplePagerTitleView.setPadding(padding, 0, padding * 3, 0);
                } else {
                    simplePagerTitleView.setPadding(padding, 0, padding, 0);
                }
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setText(titles[index]);
                // With a null viewPager the titles are not clickable at all; listener may be null
                // and is then skipped.
                if (viewPager != null) {
                    simplePagerTitleView.setOnClickListener(view -> {
                        // Switches page without smooth scrolling, and only then tells the
                        // listener. The listener therefore sees the ViewPager already on index.
                        viewPager.setCurrentItem(index, false);

                        if (listener != null) {
                            listener.onTabSelected(index);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator line is drawn under the selected title.
                return null;
            }
        });
        // This installs the tabs only. The highlight follows swipes once the indicator is also
        // bound, for example with bindViewPager.
        indicator.setNavigator(commonNavigator);
    }

    public static void initTabsWithAdjustMode(Context context, final MagicIndicator indicator, final ViewPager viewPager, boolean adjustMode, String[] titles) {

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setSkimOver(true);
        commonNavigator.setAdjustMode(adjustMode);//居中填充标题
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Selection toggles between 16 sp bold and 12 sp regular, on top of the colour
                // change between the two colour resources.
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextSize(12);
                        setTypeface(Typeface.DEFAULT);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextSize(16);
                        setTypeface(Typeface.DEFAULT_BOLD);
                    }
                };
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_C1C2C6));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_323C32));

                int padding = DensityUtils.dip2px(context, 10.0F);
                if (index == getCount() - 1) {
                    simplePagerTitleView.setPadding(padding, 0, padding * 3, 0);
                } else {
                    simplePagerTitleView.setPadding(padding, 0, padding, 0);
                }
                // Each title starts at the selected style, 16 sp bold, until onDeselected runs for
                // it.
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                simplePagerTitleView.setText(titles[index]);
                // Unlike initTabs, this variant takes no OnTabSelectListener, so a click only
                // changes the page.
                if (viewPager != null) {
                    simplePagerTitleView.setOnClickListener(view -> {
                        viewPager.setCurrentItem(index, false);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    });
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
    }

    /**
     * 初始化TabLayout
     */
    public static void initTabsDefault(Context context, final MagicIndicator indicator, final ViewPager viewPager, String[] titles) {
        // Same as initTabsWithAdjustMode with adjustMode off.
        initTabsWithAdjustMode(context, indicator, viewPager, false, titles);
    }


    /**
     * Receives the clicked tab index. Only initTabs calls it, after the ViewPager has been
     * switched.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int index);
    }

}
