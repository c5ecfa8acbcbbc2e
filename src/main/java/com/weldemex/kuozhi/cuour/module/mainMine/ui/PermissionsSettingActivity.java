/*
 * Permissions screen that shows, for storage, camera and microphone, whether every permission in
 * that group is granted. Three result launchers are registered in initData. Tapping a status text
 * either requests the missing permission through its launcher or, if the group is already granted,
 * opens the app's system settings page. A refused request also opens app settings. onResume
 * recalculates all three labels after super.onResume, so they update when the user returns from a
 * request or from system settings.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import app.util4.SystemUtilsKtKt;
import presenter.MineSetPresenter;
import support.PermissionGroups;

// 权限设置
@Route(path = "/weldemex/permission_set")
public class PermissionsSettingActivity extends BaseToolbarActivity
        implements View.OnClickListener {

    public TextView storageStatusText, cameraStatusText, micStatusText;
    public ActivityResultLauncher<String[]> storageLauncher;
    public ActivityResultLauncher<String> cameraLauncher;
    public ActivityResultLauncher<String> micLauncher;

    /**
     * AndroidX requires registerForActivityResult before the activity reaches STARTED, so initData
     * must run no later than that; registering later throws IllegalStateException.
     */
    public final void registerPermissionLaunchers() {
        storageLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // App settings open only when no storage permission was granted; a partial
                    // grant leaves the user on this screen.
                    if (!result.containsValue(true)) {
                        SystemUtilsKtKt.openAppSettings(PermissionsSettingActivity.this);
                    }
                });

        cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // The system can refuse without showing a prompt after earlier denials, so a
                    // refusal sends the user to app settings.
                    if (!isGranted) {
                        SystemUtilsKtKt.openAppSettings(PermissionsSettingActivity.this);
                    }
                });

        micLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (!isGranted) {
                        SystemUtilsKtKt.openAppSettings(PermissionsSettingActivity.this);
                    }
                });
    }

    public final void refreshPermissionStatus() {
        // Each row shows the opened text in green when its whole group is granted, and the
        // go-to-settings text in grey otherwise.
        if (hasPermissions(PermissionGroups.getStoragePermissions())) {
            updateStatusText(storageStatusText, true);
        } else {
            updateStatusText(storageStatusText, false);
        }

        if (hasPermissions(PermissionGroups.CAMERA_PERMISSIONS)) {
            updateStatusText(cameraStatusText, true);
        } else {
            updateStatusText(cameraStatusText, false);
        }

        if (hasPermissions(PermissionGroups.MIC_PERMISSIONS)) {
            updateStatusText(micStatusText, true);
        } else {
            updateStatusText(micStatusText, false);
        }
    }

    /**
     * Returns false at the first permission not granted, so the result is true only if every entry
     * is granted; an empty array gives true.
     */
    public final boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public MineSetPresenter createPresenter() {
        return null;
    }

    public final void updateStatusText(TextView tv, boolean done) {
        // Text and colour are chosen from the same flag, so they always agree.
        tv.setText(done ? R.string.has_been_opened : R.string.go_to_set);
        tv.setTextColor(getColor(done ? R.color.es_green : R.color.color_898D89));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_permission_setting;
    }

    @Override
    public void initView() {
        storageStatusText = findViewById(R.id.tv_storage_btn);
        cameraStatusText = findViewById(R.id.tv_camera_btn);
        micStatusText = findViewById(R.id.tv_mic_btn);

        findViewById(R.id.toolbar_back).setOnClickListener(this);
        storageStatusText.setOnClickListener(this);
        cameraStatusText.setOnClickListener(this);
        micStatusText.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_storage_btn) {
            // A granted group opens system settings, where the user can revoke it; otherwise the
            // permissions are requested.
            if (hasPermissions(PermissionGroups.getStoragePermissions())) {
                SystemUtilsKtKt.openAppSettings(this);
            } else {
                storageLauncher.launch(PermissionGroups.getStoragePermissions());
            }
        } else if (id == R.id.tv_camera_btn) {
            if (hasPermissions(PermissionGroups.CAMERA_PERMISSIONS)) {
                SystemUtilsKtKt.openAppSettings(this);
            } else {
                // Only the first entry of the camera group is requested, while the status label
                // needs every entry in the group to be granted.
                cameraLauncher.launch(PermissionGroups.CAMERA_PERMISSIONS[0]);
            }
        } else if (id == R.id.tv_mic_btn) {
            if (hasPermissions(PermissionGroups.MIC_PERMISSIONS)) {
                SystemUtilsKtKt.openAppSettings(this);
            } else {
                micLauncher.launch(PermissionGroups.MIC_PERMISSIONS[0]);
            }
        } else if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.destroy_account) {
            ARouter.getInstance().build("/weldemex/mine_set/destroyaccount")
                    .navigation(context);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void initData() {
        registerPermissionLaunchers();
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Refreshes after super.onResume, so the labels reflect request results and changes made
        // in system settings while the screen was away.
        refreshPermissionStatus();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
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
