/*
 * Sets up a two-tab pager for the play and feelings pages with a MagicIndicator bound to it, then
 * feeds the intent extras into a CourseDetailViewModel. initData reads viewModel, so it depends on
 * initObserver having run first. The course is only loaded when a goods id is present.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.Arrays;

import app.lesson.CourseDetailViewModel;
import magicindicator.pagertabs.MeditationAudioPagerAdapter;
import magicindicator.pagertabs.PagerTabAdapter;

/**
 * The meditation audio page (/wujia/meditationaudioplaypage): the player and the course's
 * comments, over the course of "goods_id". A page opened from a class's task also gets the
 * task's day, turn, circle type and classroom, which the player's record prompt uses.
 */
@Route(path = "/wujia/meditationaudioplaypage")
public class MeditationAudioPlayActivity extends NewBaseActivity {

    public CourseDetailViewModel viewModel;
    public ViewPager2 viewPager;
    public MeditationAudioPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_meditation_audio_play;
    }

    @Override
    public void initObserver() {
        // ViewModelProviders.of(this) scopes the model to this activity, so any fragment that
        // requests it with this activity gets the same instance.
        viewModel = ViewModelProviders.of(this).get(CourseDetailViewModel.class);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.vp2);
        adapter = new MeditationAudioPagerAdapter(this);
        viewPager.setAdapter(adapter);
        MagicIndicator indicator = findViewById(R.id.indicator);
        CommonNavigator navigator = new CommonNavigator(this);
        PagerTabAdapter tabs = new PagerTabAdapter(viewPager, 15f, 3f, getColor(R.color.color_1a2b3e));
        navigator.setAdapter(tabs);
        // In adjust mode, CommonNavigator spreads the tabs evenly across the width instead of
        // letting them scroll.
        navigator.setAdjustMode(true);
        indicator.setNavigator(navigator);
        MagicIndicatorHelper.bindViewPager2(indicator, viewPager);
        // The tabs and the pager adapter get the same two titles. Both lists must keep the same
        // order and length so that tab i matches page i.
        tabs.setTitles(Arrays.asList(getString(R.string.wujia_play), getString(R.string.wujia_feelings)));
        adapter.setTabs(Arrays.asList(getString(R.string.wujia_play), getString(R.string.wujia_feelings)), true);
    }

    @Override
    public void initData() {
        // The extras land in the view model's general fields: goods_id goes to sectionId, taskDay
        // to pendingText, turnId to selectedPosition, circleType to pageIndex and classroomId to
        // selectedIndex.
        viewModel.sectionId = getIntent().getStringExtra("goods_id");
        viewModel.pendingText = getIntent().getStringExtra("taskDay");
        // Each int extra defaults to the field's current value, so a page opened without the task
        // extras keeps the view model's own values.
        viewModel.selectedPosition = getIntent().getIntExtra("turnId", viewModel.selectedPosition);
        viewModel.pageIndex = getIntent().getIntExtra("circleType", viewModel.pageIndex);
        viewModel.selectedIndex = getIntent().getIntExtra("classroomId", viewModel.selectedIndex);
        // A missing or empty goods_id skips the load, which leaves the pages without a course.
        if (!TextUtils.isEmpty(viewModel.sectionId)) {
            viewModel.loadCourse(viewModel.sectionId, false);
        }
    }
}
