/*
 * Shows the learning history as three swipeable tabs for live, video and question records.
 * initView creates the three fragments in that order and gives them to HistoryFragmentAdapter on
 * the ViewPager. initData then fills the tab titles in the same order, builds a MagicIndicator
 * navigator from them, binds it to the pager and opens the tab named by the "page" intent extra.
 * initData reads the views that initView assigns, so initView must run first. Each lifecycle
 * override wraps the superclass call in pre and post notifications to
 * EnhancedActivityLifeCycleManager.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.ui;

import adapter.HistoryFragmentAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryLiveFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryQuestionFragment;
import com.weldemex.kuozhi.cuour.module.mainLearn.ui.fragment.LearnHistoryVideoFragment;
import com.weldemex.kuozhi.cuour.view.magicindicator.ScaleTransitionPagerTitleView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import app.util.DensityUtils;

/**
 * Registers this screen under an ARouter path so it is opened by that path; the optional int extra
 * "page" picks the starting tab.
 */
@Route(path = "/weldemex/learn/learnhistory")
public class LearnHistoryActivity extends BaseToolbarActivity {

    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    public HistoryFragmentAdapter pagerAdapter;
    /**
     * Parallel to fragments: the title at index i labels the fragment at index i, so adding or
     * reordering a tab means changing both lists together.
     */
    public List<String> titles = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Defaults to 0, the live tab, when the extra is absent.
     */
    public int initialPage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_history;
    }

    @Override
    public void initData() {
        initialPage = getIntent().getIntExtra("page", 0);
        // The order must match the fragments added in initView: live, video, question.
        titles.add("直播");
        titles.add("视频");
        titles.add("题库");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(DensityUtils.dp(activity, 10.0F));
                // MODE_WRAP_CONTENT sizes the underline to the width of the title text rather than
                // the whole tab; the 10dp radius rounds its ends.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(LearnHistoryActivity.this.getColor(R.color.color_0DD280));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                Log.i("AAAAAAAAA", "BBBBBBBBBB" + index);
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(20);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 50dp right margin spaces the titles apart, since each title view wraps only
                // its own text.
                layoutParams.rightMargin = DensityUtils.dp(activity, 50.0F);
                simplePagerTitleView.setLayoutParams(layoutParams);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_898D89));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_323C32));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // index is the final parameter captured by this listener, so each title
                        // switches the pager to its own page. The analytics call that follows only
                        // records the click.
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return simplePagerTitleView;
            }
        });
        // The navigator is set before ViewPagerHelper.bind, so the pager's scroll and selection
        // events have titles to drive once bound.
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // This runs after binding so the indicator also moves to the initial tab. ViewPager clamps
        // an out-of-range value, so page 5 with three pages opens the last tab.
        viewPager.setCurrentItem(initialPage);
    }

    @Override
    public void initView() {
        setTitle2(getString(R.string.history_learn));
        magicIndicator = findViewById(R.id.magic_indicator);
        viewPager = findViewById(R.id.view_pager);
        LearnHistoryLiveFragment live = new LearnHistoryLiveFragment();
        LearnHistoryVideoFragment video = new LearnHistoryVideoFragment();
        LearnHistoryQuestionFragment question = new LearnHistoryQuestionFragment();
        fragments.add(live);
        fragments.add(video);
        fragments.add(question);
        // The support fragment manager owns the fragment instances; the adapter receives the list
        // built just above.
        pagerAdapter = new HistoryFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The manager is told just before and just after the base class handles creation; every
        // lifecycle override below follows the same pattern.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
