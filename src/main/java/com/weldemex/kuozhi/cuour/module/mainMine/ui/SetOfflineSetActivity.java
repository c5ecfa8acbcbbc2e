/*
 * Lets the user turn an offline option on or off and keeps the choice in the per-user preference
 * file under a single boolean key. The switch is set from the stored value when the view is built.
 * Each later toggle writes the new value straight back and is tracked as a click, so the
 * preference and the switch stay in step with no separate save step. The lifecycle overrides only
 * notify the page monitor before and after each superclass callback.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * @ClassName SetOfflineSetActivity
 * @Description 离线设置
 */
@Route(path = "/weldemex/mine_set/offline_set")
public class SetOfflineSetActivity extends BaseToolbarActivity {

    /**
     * Its checked state is the on-screen copy of the stored offline flag.
     */
    public SwitchCompat offlineSwitch;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_offline_set;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.offline_set));

        offlineSwitch = findViewById(R.id.switch_view);

        // A missing key reads as false, so a user who never touched the switch sees it off.
        boolean userOfflineSet = PreferenceHelper.getInstance(activity).open(PreferenceHelper.USER_FILE).getBoolean(
                PrefKeys.OFFLINE_SET, false);
        // The value is set before the listener is attached, so restoring the stored value does not
        // trigger a write or a tracked click.
        offlineSwitch.setChecked(userOfflineSet);

        offlineSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes on every change, including a flip back to the original value.
                PreferenceHelper.getInstance(context).open(PreferenceHelper.USER_FILE).putBoolean(PrefKeys.OFFLINE_SET, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pre and post notifications bracket super.onCreate; each override below keeps the same
        // order.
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
