/*
 * Shows a developer-mode screen with two rows, each opening a DeveloperModeChangeNumer dialog, one
 * titled for choosing an environment and one for an environment number. Every click is reported to
 * the analytics helper after it is handled. The overridden lifecycle callbacks are each bracketed
 * by pre and post calls to a lifecycle manager.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.common.dialog.DeveloperModeChangeNumer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

/**
 * Registered under this ARouter path, so callers open it by route rather than by class.
 */
@Route(path = "/weldemex/mine_set/developer")
public class DeveloperModeActivity extends BaseToolbarActivity implements View.OnClickListener {
    // 切换环境
    public LinearLayout llChangeHost;
    // 切换环境号
    public LinearLayout llChangeHostNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_developer_mode;
    }

    @Override
    public void initView() {
        setTitle2("开发者模式");
        llChangeHost = findViewById(R.id.ll_change_host);
        llChangeHostNum = findViewById(R.id.ll_change_host_num);

        // Both rows use this activity as their click listener and are told apart by view id in
        // onClick.
        llChangeHost.setOnClickListener(this);
        llChangeHostNum.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ll_change_host) {
            // A new dialog instance is created on every tap and shown through the support fragment
            // manager. Its title is set before showing.
            DeveloperModeChangeNumer fragment = new DeveloperModeChangeNumer();
            fragment.setTitle("选择环境");
            fragment.setOnSelectListener(new DeveloperModeChangeNumer.OnSelectListener() {
                @Override
                public void onClick(String content) {

                }

                @Override
                public void onSelected(int position) {

                }
            });
            fragment.showDialog(getSupportFragmentManager());
        } else if (v.getId() == R.id.ll_change_host_num) {
            DeveloperModeChangeNumer fragment = new DeveloperModeChangeNumer();
            fragment.setTitle("选择环境号");
            fragment.showDialog(getSupportFragmentManager());
        }
        // Runs for either row and for any other view id, which otherwise falls through without
        // action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pre and post notifications bracket the super call here and in every override below, so
        // the manager sees each lifecycle step both before and after the base class handles it.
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
