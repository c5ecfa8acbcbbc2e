/*
 * Busy overlay kept as one static instance. showInstance closes any previous one before showing a
 * new dialog with BusyDialogStyle, and dismissInstance closes and clears it. A tap anywhere on the
 * window's decor view closes it.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ralronex.wujiaxinli.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityUtils;

public class BusyDialog extends Dialog {

    public Context context;
    public Activity activity;

    public BusyDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BusyDialog(Context context, Activity activity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_busy);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().getDecorView().setOnClickListener(view -> onOverlayClick(view));
    }

    /**
     * Shared across callers. Only showInstance sets it and only dismissInstance clears it.
     */
    public static BusyDialog instance;

    public static void dismissInstance() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    public void dismiss() {
        // Closes only while the static instance is set and showing and this dialog's activity is
        // alive. It checks the static field rather than this object, so dismissInstance calls
        // dismiss before clearing the field, and later dismiss calls do nothing.
        if(instance != null && instance.isShowing() && ActivityUtils.isActivityAlive(activity)) {
            super.dismiss();
        }

    }

    @SensorsDataInstrumented
    public final void onOverlayClick(View view) {
        dismissInstance();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void showInstance(Context context, Activity activity) {
        dismissInstance();
        instance = new BusyDialog(context, activity, R.style.BusyDialogStyle);
        instance.show();
    }

}
