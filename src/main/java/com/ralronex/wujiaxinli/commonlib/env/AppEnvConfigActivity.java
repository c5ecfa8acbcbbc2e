/*
 * Developer screen for switching the server environment. initView shows the current EnvType and
 * wires three buttons. The host button opens a one-column wheel picker listing every EnvType, and
 * the pick is kept in selectedHost and shown in the label. Save writes that choice to ServerUrls,
 * logs the user out, posts an event and restarts the app a second later. The third button opens
 * DevConfigDialog with restart turned off.
 */
package com.ralronex.wujiaxinli.commonlib.env;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.dialog.DevConfigDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import events.EventDispatcher;
import app.env.EnvType;
import event.EventMessage;
import picker.OnOptionsSelectListener;
import picker.OptionsPicker;
import picker.PickerFactory;
import app.net.url.ServerUrls;
import app.util.UserSession;

@Route(path = "/wujia/main/mine/dev/switchnetwork")
public class AppEnvConfigActivity extends BaseToolbarActivity {


    public TextView apiHostText;
    /**
     * Holds the toString form of an EnvType. It is the lookup key for the picker's preselected row
     * and the name that saveAndRestart passes to EnvType.fromName.
     */
    public String selectedHost;


    @Override
    public int getLayoutId() {
        return R.layout.activity_env_config;
    }

    @Override
    public void initView() {
        apiHostText = findViewById(R.id.api_host_config);

        apiHostText.setOnClickListener(v -> onHostConfigClick(v));

        // The label and the picker's preselection both start from the environment that is active
        // now, so saving without picking keeps the current value.
        EnvType host = ServerUrls.getCurrentEnv();

        apiHostText.setText("域名配置:" + host.toString());
        selectedHost = host.toString();

        findViewById(R.id.api_env_config_save).setOnClickListener(v -> onSaveClick(v));

        findViewById(R.id.user_env_config).setOnClickListener(v -> onUserEnvClick(v));
    }


    @Override
    public void initData() {
    }

    @SensorsDataInstrumented
    public final void onHostConfigClick(View view) {
        List<String> setting1 = new ArrayList<>();
        EnvType[] values = EnvType.values();
        for (EnvType value : values) {
            setting1.add(value.toString());
        }

        // The picker takes a list of columns, each a list of labels; here there is a single column
        // of environment names.
        List<List<?>> options = new ArrayList<>();
        options.add(setting1);


        List<Integer> checkedOptions = new ArrayList<>();
        // Finds the current choice by name. With three types declared and selectedHost equal to
        // the second one's name, checked is 1. A name not in the list gives -1.
        int checked = setting1.indexOf(selectedHost);
        checkedOptions.add(checked);

        showDomainPicker("请选择域名", options, checkedOptions, (options1, checkedOptions1, optionsCodeList) -> onDomainSelected(options1, checkedOptions1, optionsCodeList));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void onDomainSelected(List options1, List
            checkedOptions, List optionsCodeList) {
        // The first element of the callback's second list is taken as the chosen host string. Both
        // selectedHost and the label are updated from it, so a later save uses this value.
        selectedHost = checkedOptions.get(0).toString();
        apiHostText.setText("域名配置:" + checkedOptions.get(0));
    }

    @SensorsDataInstrumented
    public final void onSaveClick(View view) {
        saveAndRestart();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public final void onUserEnvClick(View view) {
        DevConfigDialog devConfigDialog = DevConfigDialog.newInstance(false);
        devConfigDialog.setShouldRestart(false);
        // tag is not declared here and comes from the base activity; it is used as the fragment
        // tag. This path does not call restartApp.
        devConfigDialog.show(getSupportFragmentManager(), tag);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    public final void saveAndRestart() {
        // The choice is stored before logout and before the restart is scheduled, so it is already
        // written when the process is killed.
        ServerUrls.setEnv(EnvType.fromName(selectedHost));
        UserSession.logout(false);
        EventDispatcher.getDefault().post(new EventMessage<>("noTips", 17));
        // postDelayed queues restartApp on apiHostText's main-thread handler 1000 ms later, so it
        // runs after this click handling and the event post have returned.
        apiHostText.postDelayed(this::restartApp, 1000);
    }

    public final void restartApp() {
        // Uses the package's launcher intent to start the app from its entry activity;
        // FLAG_ACTIVITY_CLEAR_TASK asks for the existing task to be cleared.
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Killing the process right after startActivity means the launched activity comes up in a
        // new process.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * datas and checked are handed to OptionsPicker unchanged. The text sizes come from the
     * wheelpicker library's dimension resources, read through the inherited context field.
     */
    public final void showDomainPicker(String title, List<List<?>> datas, List<Integer> checked, OnOptionsSelectListener l) {
        OptionsPicker.show(
                AppEnvConfigActivity.this,
                checked,
                datas,
                createPickerOptions(context)
                        .setTitle(title)
                        .setContentTextColor(0xFF323C32)
                        .setBackgroundColor(0xFFF9F9F9)
                        .setContentTextSize(
                                context.getResources()
                                        .getDimensionPixelSize(
                                                com.wheelpicker.R.dimen.font_32px))
                        .setTitleTextSize(
                                context.getResources()
                                        .getDimensionPixelSize(
                                                com.wheelpicker.R.dimen.px36))
                        .build(),
                l);
    }


    /**
     * Returns the builder without calling build(), so showDomainPicker can chain a title, colours
     * and sizes onto these shared button settings first.
     */
    public final PickerFactory.PickerOptions createPickerOptions(Context context) {
        return PickerFactory.builder(context)
                .setCancelColor(0xFF1233DD)
                .setConfirmColor(0xFF1233DD)
                .setTitleColor(0xFF333333)
                .setDividerColor(0xFFDDDDDD)
                .setCancelText("取消")
                .setConfirmText("确定");
    }


}
