/*
 * Shows a swipeable introduction of three pages and leaves it through a button on the last page.
 * initView picks the image set from AppConfig.isYuhangjia(), finds the pager and dot indicator,
 * then setupPager builds one inflated view per page through createPageViews and hands that list to
 * SplashPagerAdapter, which reuses the same view objects as pages scroll. Page selection refreshes
 * the PointLayout dots, and the scroll position switches the pager background. The back key is
 * swallowed, so navigateAway, which opens the login route and finishes, is the way forward that
 * the code offers.
 */
package com.weldemex.kuozhi.cuour.module.start.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.commonlib.view.jazzyviewpager.JazzyViewPager;
import com.weldemex.commonlib.view.jazzyviewpager.OutlineContainer;
import com.ralronex.baselib.widget.point.PointLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.pickmedia.AppConfig;
import lp.LoginRoute;

@Route(path = "/weldemex/splash")
public class SplashActivity extends BaseToolbarActivity {
    public JazzyViewPager pager;
    public JazzyViewPager.TransitionEffect transitionEffect;

    public PointLayout pointLayout;
    public ArrayList<View> pageViews;

    /**
     * Must not exceed the length of pageImages, pageTitles or pageDescriptions, because
     * createPageViews indexes all three with the same loop counter; each array here has exactly 3
     * entries.
     */
    public int pageCount = 3;
    public int pageImages[] = {
            R.drawable.icon_splash_1,
            R.drawable.icon_splash_2,
            R.drawable.icon_splash_3
    };
    public String[] pageTitles = {"系统课程随时学", "题库免费刷", "轻松加入"};

    public String[] pageDescriptions = {
            "上下班、挤公交、流量不够转听音频",
            "实时刷题巩固  查漏补缺",
            "每日直播免费上  知识步步积累"
    };



    /**
     * Serves a fixed list of prebuilt views rather than creating pages. Because the same view
     * object is added and removed again, destroyItem must detach a page before instantiateItem can
     * add that view a second time.
     */
    public class SplashPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;

        public SplashPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // When the pager's child is an OutlineContainer wrapper, the page is its first child,
            // so that child is compared with the view returned by instantiateItem.
            if (arg0 instanceof OutlineContainer) {
                return ((OutlineContainer) arg0).getChildAt(0) == arg1;
            } else {
                return arg0 == arg1;
            }
        }

        @Override
        public void destroyItem(@NonNull ViewGroup arg0, int arg1, @NonNull Object arg2) {
            // The view is looked up by position through the pager's own registry, which
            // instantiateItem fills, not taken from the object argument.
            arg0.removeView(pager.findViewFromObject(arg1));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);

            // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so each page
            // fills the pager.
            container.addView(view, -1, -1);
            // Registers the view for this position so findViewFromObject in destroyItem can find
            // it again.
            pager.setObjectForPosition(view, position);
            return view;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_activity_splash;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Runs before setupPager because createPageViews reads pageImages. The replacement keeps
        // three entries, so it still matches pageCount.
        if(AppConfig.isYuhangjia()) {
            pageImages = new int[]{
                    R.mipmap.bg_splash_1_yhj,
                    R.mipmap.bg_splash_2_yhj,
                    R.mipmap.bg_splash_3_yhj
            };
        }
        transitionEffect = JazzyViewPager.TransitionEffect.Standard;
        pager = findViewById(R.id.jazzy_pager);
        pointLayout = findViewById(R.id.pointlayout);

        // pager and pointLayout must be found before setupPager, which uses both.
        pager.setTransitionEffect(transitionEffect);
        setupPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override here brackets the super call with a pre notification and a post
        // notification to the monitor, in that order.
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(SplashActivity.this, savedInstanceState);
        super.onCreate(savedInstanceState);
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(SplashActivity.this, savedInstanceState);
    }

    public ArrayList<View> createPageViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            // Inflated with a null parent because the adapter attaches the view later in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.view_splash, null);
            ImageView image = view.findViewById(R.id.img_splash);
            TextView title = view.findViewById(R.id.tv_1);
            TextView des = view.findViewById(R.id.tv_2);
            TextView next = view.findViewById(R.id.tv_splash_ok);
            // In this mode only the image is shown, stretched to fill the view.
            if(AppConfig.isYuhangjia()) {
                title.setVisibility(View.GONE);
                des.setVisibility(View.GONE);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            image.setImageResource(pageImages[i]);
            title.setText(pageTitles[i]);
            des.setText(pageDescriptions[i]);
            // Every page gets the listener, but only the last page's button is made visible below,
            // so that is where the user leaves the splash.
            next.setOnClickListener(SplashActivity.this::navigateAway);

            if (i == pageCount - 1) {
                next.setVisibility(View.VISIBLE);
            }
            views.add(view);
        }

        return views;
    }

    public final void setupPager() {
        pageViews = createPageViews();
        // createPageViews never returns null. The list is empty only when pageCount is 0 or less,
        // and in that case the activity closes at once.
        if (pageViews == null || pageViews.isEmpty()) {
            finish();
            return;
        }
        pager.setAdapter(new SplashPagerAdapter(pageViews));
        pager.setPageMargin(0);

        // The pager is attached before the count is set, and updatePoints on each page selection
        // keeps the dots in step with the pager.
        pointLayout.setViewPaper(pager);

        pointLayout.setPointCount(pageViews.size());

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                pointLayout.updatePoints();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // arg0 is the index of the leftmost visible page. With three pages the threshold
                // is 1, so only scrolling from page 0 gives white. From page 1 onward,
                // Color.alpha(255) yields 0, the alpha byte of 0x000000FF, which gives a fully
                // transparent background.
                if(arg0 < pageViews.size() - 2){
                    pager.setBackgroundColor(Color.WHITE);
                }else{
                    pager.setBackgroundColor(Color.alpha(255));
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    @SensorsDataInstrumented
    public final void navigateAway(View v) {
        // Opens the login route with isStartMainActivity set and a fade. It then finishes so the
        // splash is not left on the back stack.
        ARouter.getInstance().build(LoginRoute.PATH)
               .withBoolean("isStartMainActivity", true)
               .withTransition(android.R.anim.fade_in, android.R.anim.fade_out)
               .navigation(this);
        finish();
        // Reports the click to the Sensors Data auto-track helper after navigation has been
        // started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and the user
        // stays on the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onDestroy() {
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(SplashActivity.this);
        super.onDestroy();
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(SplashActivity.this);
    }

    @Override
    public void onPause() {
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(SplashActivity.this);
        super.onPause();
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(SplashActivity.this);
    }

    @Override
    public void onResume() {
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(SplashActivity.this);
        super.onResume();
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(SplashActivity.this);
    }

    @Override
    public void onStart() {
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(SplashActivity.this);
        super.onStart();
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(SplashActivity.this);
    }

    @Override
    public void onStop() {
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(SplashActivity.this);
        super.onStop();
        com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(SplashActivity.this);
    }

}
