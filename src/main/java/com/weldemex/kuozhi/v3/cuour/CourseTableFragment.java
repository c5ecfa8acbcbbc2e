/*
 * Builds a tabbed course screen in which a TabLayout labels a ViewPager whose three pages are
 * plugin fragments created by name through app.mEngine. onCreate sets the layout, and initView
 * then finds the views, draws dividers between tabs and queues the indicator adjustment. initView
 * ends by calling initData, which attaches the adapter and links the tabs to the pager.
 * setIndicator is static and works on any TabLayout whose tabs already exist.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.CommonUtil;

import java.lang.reflect.Field;

public class CourseTableFragment extends BaseFragment {

    private TabLayout mTabLayout;
    private ViewPager mViewPagerContent;
    private CourseTablePagerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_course_table);
    }

    @Override
    protected void initView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tl_course_titles);
        mViewPagerContent = (ViewPager)view.findViewById(R.id.vp_course_content);

        //设置分割线(自定义drawable)
        LinearLayout linearLayout = (LinearLayout)mTabLayout.getChildAt(0);
        // The cast relies on the TabLayout's first child being its tab-strip LinearLayout;
        // dividers are drawn only between tabs, not at the ends, and are inset 10dp from the
        // strip's edges.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext,R.drawable.tablayout_divider_line));
        linearLayout.setDividerPadding(CommonUtil.dip2px(mContext,10));

        //设置指示器长度和间距
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after initData below has created the tabs through
                // setupWithViewPager, so the loop in setIndicator finds them; run directly here,
                // the strip would still be empty.
                setIndicator(mTabLayout, 25, 25);
            }
        });
        initData();
    }

    private void initData() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mAdapter = new CourseTablePagerAdapter(getChildFragmentManager(), mContext);
        mViewPagerContent.setAdapter(mAdapter);
        // Creates one tab per adapter page, taking each label from getPageTitle.
        mTabLayout.setupWithViewPager(mViewPagerContent);
    }

    /**
     * Maps a page position to a title and a plugin name; the two arrays must keep the same length
     * and order, because getCount uses the titles while getItem indexes the names.
     */
    private class CourseTablePagerAdapter extends FragmentPagerAdapter {

        private String[] mTabTitles = new String[]{"直播","视频","讲义"};
        private String[] mFragmentNames = new String[]{"CourseLiveFragment","CourseVideoFragment","CourseLectureFragment"};
        private Context mContext;

        public CourseTablePagerAdapter(FragmentManager fm,Context context) {
            super(fm);
            this.mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
            // the plugin engine builds the fragment from its name with no arguments.
            return app.mEngine.runPluginWithFragment(mFragmentNames[position],mContext,null);
        }

        @Override
        public int getCount() {
            return mTabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles[position];
        }
    }

    /**
     * Reaches the TabLayout's internal "slidingTabIndicator" field by reflection, so it depends on
     * that internal field name. Every tab gets zero padding, equal width and the given side margins, e.g. 25dp at
     * density 2.0 gives 50px.
     */
    public static void setIndicator(TabLayout tabs,int leftDip,int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // System display metrics give the device density, so the dp values convert the same way
        // for every caller.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip equally between tabs after the margins are
            // taken out.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
