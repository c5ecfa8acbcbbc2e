/*
 * Shows whether the system allows this app's notifications and sends the user to the system
 * settings to change that. The switch only mirrors the state: it has no listener of its own, and
 * tapping the surrounding row opens settings. Because the change happens outside the app, the
 * switch is refreshed in onResume, which runs again when the user comes back. The other lifecycle
 * overrides just notify the page monitor before and after the superclass call.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import tq.PermissionChecks.NotificationPermission;

/**
 * @ClassName SetMsgPushActivity
 * @Description 消息推送
 */
@Route(path = "/weldemex/mine_set/msg_push")
public class SetMsgPushActivity extends BaseToolbarActivity {

    /**
     * Display only; its checked state is overwritten on every resume from the system notification
     * setting.
     */
    public SwitchCompat pushSwitch;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_msg_push;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.msg_push));
        pushSwitch = findViewById(R.id.switch_push);
        // The click goes on the row rather than the switch, so tapping anywhere on the row opens
        // settings.
        findViewById(R.id.ll_push).setOnClickListener(v->openPushSettings(v));
    }

    @Override
    public void initData() {

    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Read on each resume so that a change made in system settings shows on return; this
        // assumes pushSwitch was already found in initView.
        boolean isOpen = NotificationPermission.INSTANCE.isEnabled(this);
        if(isOpen) {
            pushSwitch.setChecked(true);
        } else{
            pushSwitch.setChecked(false);
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @SensorsDataInstrumented
    private void openPushSettings(View v) {
        // Leaves the app for the system screen; the new state is picked up by onResume, not here.
        NotificationPermission.INSTANCE.openSettings(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
