/*
 * Pages through a lesson's slides, given as a list of strings in the intent's "list" extra, in a
 * ViewPager with a page counter and a fullscreen toggle. initView finds the views first, and
 * initData uses them. If the list is missing or empty, initData shows a toast and sets up nothing.
 * Fullscreen is a requested landscape orientation. onConfigurationChanged then hides the toolbar
 * and system bars, the back key returns to portrait, and tapping the toggle chooses the mode from
 * the current orientation.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.HackyViewPager;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;

import courseadapter.PptPageAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

@Route(path = "/weldemex/course/lesson_ppt")
public class PPTLessonActivity extends BaseToolbarActivity {

    private HackyViewPager pager;
    private TextView pageIndicator;
    private ImageView screenToggle;

    private List<String> pptPages = new ArrayList<>();
    /**
     * 1-based after the first page change. It starts at 0, so the indicator first reads "1/N" from
     * currentPage + 1.
     */
    private int currentPage;

    /**
     * Requests the orientation, toggles the toolbar and swaps the icon. The system bars are
     * handled in onConfigurationChanged once the rotation takes effect.
     */
    private void setFullScreen(boolean enable) {
        /* 切换横竖屏及工具栏显示 */
        if (enable) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getToolbarLayout().setVisibility(View.GONE);
            screenToggle.setImageResource(R.drawable.svg_screen_lessen);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            getToolbarLayout().setVisibility(View.VISIBLE);
            screenToggle.setImageResource(R.drawable.svg_screen_zoom);
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Turns the 0-based pager position into a 1-based page number. For example, position 2
            // of 5 slides shows "3/5".
            currentPage = position + 1;
            pageIndicator.setText(currentPage + "/" + pptPages.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_ppt;
    }

    @Override
    public void initData() {
        // Replaces the empty default list, and the extra may be null. The page listener also reads
        // this list for the total count.
        pptPages = getIntent().getStringArrayListExtra("list");
        if (pptPages != null && !pptPages.isEmpty()) {
            PptPageAdapter pptPageAdapter = new PptPageAdapter(activity, pptPages);

            pageIndicator.setText(String.format("%d/%d", currentPage + 1, pptPages.size()));

            pager.setAdapter(pptPageAdapter);
            pager.addOnPageChangeListener(pageChangeListener);
            // Here currentPage is still 0, so the argument is -1.
            pager.setCurrentItem(currentPage - 1);

            screenToggle.setOnClickListener(view -> {

                // Compares against the actual configuration rather than the requested one, so a
                // device already in landscape switches back to portrait.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 切换为横屏
                    setFullScreen(true);
                } else {
                    // 切换为竖屏
                    setFullScreen(false);
                }
            });
        } else {
            ToastUtils.show(context, getString(R.string.lesson_no_ppt));
        }
    }

    @Override
    public void initView() {
        pageIndicator = findViewById(R.id.ppt_page_start);
        screenToggle = findViewById(R.id.ppt_page_screen);
        pager = findViewById(R.id.ppt_viewpager);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar and icon are set here as well as in setFullScreen, so the layout follows the
        // actual orientation however the rotation happened.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getToolbarLayout().setVisibility(View.GONE);
            screenToggle.setImageResource(R.drawable.svg_screen_lessen);
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());
        }else{
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
            getToolbarLayout().setVisibility(View.VISIBLE);
            screenToggle.setImageResource(R.drawable.svg_screen_zoom);
        }
    }

    /**
     * 横屏时返回键先退出全屏 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only while landscape is requested, and it returns to portrait. In
        // portrait it falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setFullScreen(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
