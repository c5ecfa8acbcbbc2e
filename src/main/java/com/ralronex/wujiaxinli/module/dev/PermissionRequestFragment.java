/*
 * Developer screen with four buttons for checking and opening the system settings that keep the
 * app running: notification permission, battery optimization exemption, vendor auto-start pages,
 * and sending the task to the background. initView wires each button to one public method. The
 * notification and battery handlers first toast the current state and then open the matching
 * settings page. Where a fallback exists, each settings intent is checked with canResolveIntent
 * before launch. Launch failures are caught and logged rather than thrown.
 */
package com.ralronex.wujiaxinli.module.dev;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;

import ip.AppSettingsOpener;
import push.PushStatusChecker;

import tq.PermissionChecks;

/**
 * 权限请求
 */
public class PermissionRequestFragment extends NewBaseFragment {

    /**
     * Creates the fragment with an empty arguments bundle, so no parameters are read back later.
     */
    public static PermissionRequestFragment newInstance() {
        Bundle args = new Bundle();
        PermissionRequestFragment fragment = new PermissionRequestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void moveToBackground() {
        // Passing true moves the whole task back even when this activity is not the task root, so
        // the app leaves the foreground without finishing anything.
        getActivity().moveTaskToBack(true);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public void openBatteryOptimizationSettings() {

        try {
            // The per-app exemption request comes first and targets only this package through the
            // "package:" data Uri. The general optimization list is the fallback when no activity
            // handles the direct request.
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));

            Intent intent4 = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);


            if (canResolveIntent(intent)) {
                startActivity(intent);
            } else if (canResolveIntent(intent4)) {
                startActivity(intent4);
            } else {
                // Reached when neither intent resolves, so the user sees nothing and only the log
                // records it.
                Log.e(tag, "请求电池优化页面失败！！！");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public final boolean isIgnoringBatteryOptimizations() {
        // Returns false when the power service is unavailable, so callers cannot tell "not exempt"
        // from "service missing".
        PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        boolean isIgnoring = false;
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getContext().getPackageName());
        }
        return isIgnoring;
    }

    public final boolean canResolveIntent(Intent intent) {
        // An intent counts as launchable only when both lookups find an activity. The second
        // lookup limits matches to activities that accept the default category.
        ComponentName componentName = intent.resolveActivity(getContext().getPackageManager());
        ResolveInfo resolveInfo = getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return componentName != null && resolveInfo != null;
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        // Each button sends its click to one handler and then reports the click to the analytics
        // click tracker.
        findRootViewById(R.id.tv_request_notification).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestNotificationPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findRootViewById(R.id.tv_request_background_running).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestBackgroundRunning();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findRootViewById(R.id.tv_request_running_auto).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                openAutoStartSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findRootViewById(R.id.tv_request_task_fixed).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                moveToBackground();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void requestBackgroundRunning() {
        // The toast shows the exemption state before the settings page opens, so a change the user
        // makes there shows up only on the next tap.
        ToastUtils.showShortToast(getContext(), "isBackgroundRunning=" + isIgnoringBatteryOptimizations());
        openBatteryOptimizationSettings();
    }


    public void requestNotificationPermission() {
        Context context = getContext();
        PermissionChecks.NotificationPermission notificationPermission = PermissionChecks.NotificationPermission.INSTANCE;
        // Reports whether notifications are currently enabled, then hands the activity to the
        // permission helper so it can open its settings page.
        ToastUtils.showShortToast(context, "isOpen=" + notificationPermission.isEnabled(getContext()));

        notificationPermission.openSettings(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permission_request, container, false);
    }


    @Override
    public void onContentReady() {
        super.onContentReady();

    }

    /**
     * 打开自启动权限设置页面
     */
    public void openAutoStartSettings() {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started through a Context
            // rather than through the fragment.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = null;
            // Each vendor branch sets one or more candidate components. In the two branches with
            // three candidates, each earlier candidate is kept only if it resolves, and the last
            // candidate is set without a check.
            if (PushStatusChecker.isHuawei()) {
                componentName = new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.mainscreen.MainScreenActivity");
                intent.setComponent(componentName);
                if (!canResolveIntent(intent)) {
                    componentName = new ComponentName("com.huawei.systemmanager",
                            "com.huawei.systemmanager.optimize.process.ProtectActivity");

                    intent.setComponent(componentName);
                    if (!canResolveIntent(intent)) {
                        componentName = new ComponentName("com.huawei.systemmanager",
                                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
                        intent.setComponent(componentName);
                    }
                }
            } else if (PushStatusChecker.isXiaomi()) {
                componentName = new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
                intent.setComponent(componentName);
            } else if (PushStatusChecker.isVivo()) {
                componentName = new ComponentName("com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
                intent.setComponent(componentName);
            } else if (PushStatusChecker.isOppo()) {
                // Same three-step fallback as the first branch: if neither the first nor the
                // second component resolves, the third is used unchecked.
                componentName = new ComponentName("com.coloros.phonemanager", "com.coloros.phonemanager.FakeActivity");
                intent.setComponent(componentName);
                if (!canResolveIntent(intent)) {
                    componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
                    intent.setComponent(componentName);
                    if (!canResolveIntent(intent)) {
                        componentName = new ComponentName("com.coloros.oppoguardelf",
                                "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                        intent.setComponent(componentName);
                    }
                }
            }

            // componentName stays null on devices that match none of the vendor checks, so nothing
            // is launched there.
            if (componentName != null) {
                getContext().startActivity(intent);
            }
        } catch (Exception e) {
            // A failed launch, for example a component that no activity handles, falls back to
            // opening the app's own settings page.
            Log.e(tag, "请求自启动页面失败！！！");
            AppSettingsOpener.open(getContext());
        }
    }
}
