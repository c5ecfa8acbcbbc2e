/*
 * Settings hub for a listener's service options: it opens the sub-setting pages, shows the
 * rest-time task state, and shows small dots on two entries. initObserver creates the view model
 * and subscribes to two results. initData redraws the dots and requests the current user's offline
 * setting. The loaded setting redraws the rest-time switch. A successful submit calls initData
 * again, so the switch always shows the server's state. Each dot is driven by a boolean preference
 * that defaults to true and is set to false once its entry has been used.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.listener.bean.OfflineSettingBean;
import com.ralronex.wujiaxinli.module.listener.dialog.ListenerTimeLineChooseFragment;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.FormatUtils;
import app.util.SearchHistoryPrefs;
import app.util.ToastUtils;
import app.util.UserSession;

import app.schedule.OfflineSettingViewModel;

import ui.loading.LoadingDialog;

import mvp.MessageContract;

import event.EventMessage;

@Route(path = "/wujia/mine/listenersetting")
@PageNeedLogin
public class ListenerSettingActivity extends BaseToolbarActivity implements View.OnClickListener {
    public View listenerInfosContainer;
    public View timeLineDot;
    public View welcomeDot;
    public ImageView restTimeSwitch;
    public TextView restTimeDesc;
    public LoadingDialog loadingDialog;
    /**
     * Keeps the last loaded setting; onClick reads it through getSetting() to decide which way the
     * rest-time switch acts.
     */
    public OfflineSettingViewModel viewModel;
    /**
     * Preference store holding the two dot flags; it is opened in initView and read without a null
     * check by refreshDotVisibility and onClick.
     */
    public SearchHistoryPrefs settingStore;

    @Override
    public MessageContract createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_listener_setting;
    }

    @Override
    public void initData() {
        // The dots depend only on local preferences, so they are redrawn before the network
        // request and do not wait for it.
        refreshDotVisibility();
        if (null != viewModel) {
            // The numeric user id is turned into a string by concatenating it onto an empty
            // string.
            viewModel.loadSetting("" + UserSession.getUserId());
        }
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(OfflineSettingViewModel.class);
        viewModel.getSettingLiveData().observe(this, new Observer<BaseEntity<OfflineSettingBean>>() {
            @Override
            public void onChanged(BaseEntity<OfflineSettingBean> resp) {
                // A failed response, or a successful one with no data, only shows the server
                // message, and the switch keeps its previous look.
                if (resp.isSuccess() && null != resp.getData()) {
                    updateRestTimeView(resp.getData());
                } else {
                    ToastUtils.showShortToast(context, resp.getMessage());
                }
            }
        });
        viewModel.getSubmitResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // The loading dialog is dismissed for every submit result, success or not.
                loadingDialog.dismiss();
                if (success) {
                    // Reloading the setting after a successful submit redraws the switch from what
                    // the server now holds, not from the value just sent.
                    initData();
                }
            }
        });
    }

    @Override
    public void initView() {
        loadingDialog = LoadingDialog.create(this);
        // The store is opened before any dot views exist, so a non-null dot view also means
        // settingStore is ready for refreshDotVisibility.
        settingStore = SearchHistoryPrefs.getInstance(this).openPrefs(SearchHistoryPrefs.PREFS_NAME);
        setTitle3("服务设置");
        listenerInfosContainer = findViewById(R.id.ll_listener_infos);
        welcomeDot = findViewById(R.id.dot_welcome_setting);
        timeLineDot = findViewById(R.id.dot_rest_time_setting);
        restTimeSwitch = ((ImageView) findViewById(R.id.iv_rest_time_setting));
        restTimeDesc = ((TextView) findViewById(R.id.tv_rest_time_desc));
        restTimeSwitch.setOnClickListener(this);
        findViewById(R.id.ll_listener_infos).setOnClickListener(this);
        findViewById(R.id.ll_service_price).setOnClickListener(this);
        findViewById(R.id.ll_lead_says_setting).setOnClickListener(this);
        findViewById(R.id.ll_welcome_setting).setOnClickListener(this);
        findViewById(R.id.ll_quick_reply_setting).setOnClickListener(this);
        findViewById(R.id.cl_rest_time_setting).setOnClickListener(this);
    }

    /**
     * Each flag defaults to true, so a dot stays visible until its feature is first used and the
     * flag is written as false.
     */
    public final void refreshDotVisibility() {
        if (null != welcomeDot) {
            boolean b = settingStore.getBoolean("listener_setting_welcome_fun", true);
            welcomeDot.setVisibility(b ? View.VISIBLE : View.GONE);
        }
        if (null != timeLineDot) {
            boolean b = settingStore.getBoolean("listener_setting_time_line_fun", true);
            timeLineDot.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (R.id.ll_welcome_setting == v.getId()) {
            // The flag is cleared before navigating, so the welcome dot is hidden on the next
            // refresh, for example when message 10094 arrives or initData runs again.
            settingStore.putBoolean2("listener_setting_welcome_fun", false);
            ARouter.getInstance().build("/wujia/mine/welcomelanguagesetting").navigation(context);
        } else if (R.id.ll_lead_says_setting == v.getId()) {
            ARouter.getInstance().build("/wujia/mine/guidinglanguagesetting").navigation(context);
        } else if (R.id.ll_service_price == v.getId()) {
            ARouter.getInstance().build("/wujia/mine/incomesetting").navigation(context);
        } else if (R.id.ll_quick_reply_setting == v.getId()) {
            ARouter.getInstance().build("/wujia/mine/quickrerply").navigation(context);
        } else if (R.id.cl_rest_time_setting == v.getId()) {
            showTimeLineChooser();
        } else if (R.id.iv_rest_time_setting == v.getId()) {
            // With no loaded setting, the switch is treated as off and opens the chooser.
            if (null != viewModel && null != viewModel.getSetting() && null != viewModel.getSetting().getData()) {
                int taskStatus;
                try {
                    // A null or non-numeric status makes parseInt throw NumberFormatException; it
                    // is then read as 0, which means off.
                    taskStatus = Integer.parseInt(viewModel.getSetting().getData().getTaskStatus());
                } catch (NumberFormatException e) {
                    taskStatus = 0;
                }
                // Example: status "1" sends submitTask(0) to switch the task off, while "0" or
                // "abc" opens the time chooser.
                if (1 == taskStatus) {
                    //已开启
                    loadingDialog.show();
                    viewModel.submitTask(0);
                } else {
                    //未开启
                    showTimeLineChooser();
                }
            } else {
                showTimeLineChooser();
            }
        } else if (R.id.ll_listener_infos == v.getId()) {
            ListenerInfosActivity.Companion.openFifthRoute(this);
        }
        // Every branch falls through to this single tracking call, so every click is reported
        // once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void showTimeLineChooser() {
        ListenerTimeLineChooseFragment fragment = ListenerTimeLineChooseFragment.newInstance(null);
        fragment.show(getSupportFragmentManager(), ListenerTimeLineChooseFragment.class.getSimpleName());
        // Opening the chooser counts as using the time-line feature: its flag is cleared and the
        // dot is hidden at once.
        settingStore.putBoolean2("listener_setting_time_line_fun", false);
        refreshDotVisibility();
    }

    /*** 设置休息时间的数据 */
    public final void updateRestTimeView(OfflineSettingBean bean) {
        // Only the exact string "1" draws the switch as open; a null or any other status draws it
        // closed and hides the description.
        if ("1".equalsIgnoreCase(bean.getTaskStatus())) {
            restTimeSwitch.setImageResource(R.drawable.img_setting_open);
            restTimeDesc.setVisibility(View.VISIBLE);
            // Example: start "22:00" and end "07:00" give "22:00-07:00 " followed by the formatted
            // weekday schedule.
            restTimeDesc.setText(bean.getStartTime() + "-" + bean.getEndTime() + " " + FormatUtils.formatWeekdays(bean.getTaskSchedule()));
        } else {
            restTimeSwitch.setImageResource(R.drawable.img_setting_close);
            restTimeDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        // Only message code 10094 is handled, and it just redraws the dots from the preferences.
        if (10094 == message.getCode()) {
            refreshDotVisibility();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
