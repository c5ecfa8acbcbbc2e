/*
 * Hosts a teacher list for a page that requires login and is reachable through its router path.
 * onCreate puts a RecommendListFragmentV3 built with tag "-1", position -1 and load-more off into
 * R.id.content, makes the back button finish the activity, and shows the top background image only
 * in portrait. Window insets pad the root on the left, right and bottom sides and push the back
 * button down by the top inset.
 */
package com.ralronex.wujiaxinli.module.mainhome.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import androidx.core.graphics.Insets;

@PageNeedLogin
@Route(path = "/wujia/homeTeachers")
public class HomeTeachersActivity extends NewBaseActivity {

    public View toolbarBack, topImageView;

    @Override
    public boolean needsArouterInject() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_teacher_list;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onApplyWindowInsets(@NonNull View v, @NonNull Insets systemBars) {
        // Top padding stays 0, so the layout reaches the top edge, and only the back button is
        // moved below the status bar through its top margin. toolbarBack must already be set by
        // onCreate when this runs.
        v.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
        ((ViewGroup.MarginLayoutParams) toolbarBack.getLayoutParams()).topMargin = systemBars.top;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // With load-more turned off, the list shows only the first page of results.
            RecommendListFragmentV3 fragment = RecommendListFragmentV3.newInstance("-1", -1, false);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content, fragment);
            // Allowing state loss means the transaction is not rejected if state has already been
            // saved, and in that case it may be lost.
            ft.commitAllowingStateLoss();
        }
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        topImageView = findViewById(R.id.topImageBg);
        updateTopImageVisibility();
    }

    /**
     * Portrait shows the top image; any other orientation removes it from layout with GONE.
     */
    public final void updateTopImageVisibility() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            topImageView.setVisibility(View.VISIBLE);
        } else {
            topImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only when the activity handles the configuration change itself rather than being
     * recreated; it re-applies the orientation rule.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateTopImageVisibility();
    }
}
