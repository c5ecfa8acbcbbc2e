/*
 * Settings screen that routes a dozen rows to other screens, dialogs and helpers through one click
 * handler. initView binds the views, reads the cache size and version, builds the exit and
 * clear-cache confirmation dialogs, then shows or hides account rows by login state and app
 * config. Logging out runs from the exit dialog through logout() to the presenter, and signOut
 * clears local session state, posts event code 21 and closes the screen. Five quick taps on the
 * title text open a password dialog, tracked through lastClickTime and clickCount. Each lifecycle
 * override wraps its super call in pre and post hooks of the lifecycle monitor.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.common.dialog.SettingPwdDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.Date;

import mp.AnalyticsTracker;
import app.pickmedia.AppConfig;
import contract.SetView;
import event.EventMessage;
import im.ImSessionManager;
import presenter.MineSetPresenter;
import logging.LogUtils;
import app.util3.CacheCleaner;
import app.util3.ChatLauncher;
import app.util3.DebugUtils;
import ga.UserManager;
import pa.PrefKeys;
import app.util.DensityUtils;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;
import org.greenrobot.eventbus.EventBus;

// 设置
@Route(path = "/weldemex/mine_set")
public class MineSetActivity extends BaseToolbarActivity<MineSetPresenter> implements View.OnClickListener,
        SetView {

    public LinearLayout editInfoLayout;//编辑资料
    public LinearLayout editPhoneLayout;//更换手机号
    public LinearLayout resetPwdLayout;//重置密码
    public LinearLayout cleanCacheLayout;//清除缓存
    public LinearLayout versionNameLayout;//版本号
    public LinearLayout offlineSetLayout;//下载设置
    public LinearLayout infoPushLayout;//消息推送
    public LinearLayout givePraiseLayout;//给我好评
    public LinearLayout privacyProtocolLayout;//隐私协议
    public LinearLayout userProtocolLayout;//用户协议
    public LinearLayout feedbackLayout;//意见反馈
    public LinearLayout permissionSettingLayout; // 权限设置

    public TextView logoutText;//退出登录
    public TextView versionText;//版本名字
    public TextView cacheCountText;//缓存大小
    public ImageView backImage;
    public View lineView;
    public TextView settingText;
    public View destroyAccountView;
    public SureTitleDialog exitDialog;
    public SureTitleDialog clearCacheDialog;
    public LoadingDialog loadingDialog;
    /**
     * Time of the last title tap in epoch milliseconds. Starting at 0 puts the first tap far from
     * any earlier one, so the first tap always restarts the count.
     */
    public Long lastClickTime = 0L;
    /**
     * Length of the current run of title taps, each less than one second after the previous tap;
     * onSecretClick caps it at 5.
     */
    public int clickCount = 1;

    /**
     * Any exception from the size lookup is logged and swallowed, so the label keeps its previous
     * text and neither initView nor the clear-cache callback fails because of it.
     */
    private void refreshCacheSize() {
        try {
            cacheCountText.setText(CacheCleaner.getCacheSize(this));
        } catch (Exception e) {
            LogUtils.error("MineSetActivity", "获取缓存大小失败", e);
        }
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        loadingDialog.show();
    }

    //退出账号
    public final void logout() {
       // Only hands the request to the presenter; the local teardown is in signOut.
       presenter.logout();
    }

    // 设置按钮点击
    public final void onSecretClick() {
        // Taps less than 1000 ms apart extend the run, and a longer gap restarts it at 1. Example:
        // taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5 and open the dialog on the
        // fifth, while a pause of 1000 ms or more before any tap drops the count back to 1.
        Long curClickTime = new Date().getTime();
        if (curClickTime - lastClickTime < 1000){
            clickCount++;
        }else {
            clickCount = 1;
        }
        lastClickTime = curClickTime;
        if (clickCount >= 5){
            // The clamp stops the counter from growing without limit: a further quick tap goes
            // from 5 to 6 and back to 5, so it still meets the threshold.
            clickCount = 5;//防止用户继续点
            BaseDialogFragment dialog = new SettingPwdDialog();
            // The password dialog can't be closed by touching outside it or by pressing back.
            dialog.setCancelOnOutsideTouch(false);
            dialog.setBackKeyDismissable(false);
            dialog.showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public MineSetPresenter createPresenter() {
        return new MineSetPresenter(this);
    }

    public void openAppMarket() {
        // Market URI built from this app's own package name.
        Uri uri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
        // The intent starts only when the check passes, which avoids a failed launch on devices
        // with no app for market links; otherwise a toast is shown.
        if (DensityUtils.canResolve(this, uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            ToastUtils.show(this, "无法打开应用市场");
        }
    }

    @Override
    public void signOut(String msg) {
        // Teardown order: success toast, analytics tracker reset, user logout, IM session clear,
        // event code 21 posted to EventBus subscribers, then the screen finishes.
        ToastUtils.show(activity, getString(R.string.sign_out_success));
        AnalyticsTracker.reset();
        UserManager.INSTANCE.logout();
        ImSessionManager.INSTANCE.clear();
        EventBus.getDefault().post(new EventMessage<>(21));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void initView() {
        editInfoLayout = findViewById(R.id.ll_editInfo);
        editPhoneLayout = findViewById(R.id.ll_editphone);
        resetPwdLayout = findViewById(R.id.ll_reset_pwd);
        cleanCacheLayout = findViewById(R.id.ll_clean_cache);//清除缓存
        versionNameLayout = findViewById(R.id.ll_version_name);//版本号
        offlineSetLayout = findViewById(R.id.ll_offline_set);
        infoPushLayout = findViewById(R.id.ll_info_push);
        givePraiseLayout = findViewById(R.id.ll_give_praise);
        privacyProtocolLayout = findViewById(R.id.ll_privacy_protocol);//隐私协议
        userProtocolLayout = findViewById(R.id.ll_user_protocol);//用户协议
        feedbackLayout = findViewById(R.id.ll_feedback); // 意见反馈
        permissionSettingLayout = findViewById(R.id.ll_permission_setting); // 权限设置

        logoutText = findViewById(R.id.tv_logout);
        versionText = findViewById(R.id.tv_version);
        cacheCountText = findViewById(R.id.tv_cache_count);//缓存大小
        backImage = findViewById(R.id.toolbar_back);
        lineView = findViewById(R.id.view_line);
        settingText = findViewById(R.id.text_set);
        destroyAccountView = findViewById(R.id.destroy_account);
        loadingDialog = LoadingDialog.create(activity);

        // The cache size is read once here and read again after each confirmed clear.
        refreshCacheSize();

        editInfoLayout.setOnClickListener(this);
        editPhoneLayout.setOnClickListener(this);
        resetPwdLayout.setOnClickListener(this);
        cleanCacheLayout.setOnClickListener(this);//清除缓存
        versionNameLayout.setOnClickListener(this);//版本号
        offlineSetLayout.setOnClickListener(this);
        infoPushLayout.setOnClickListener(this);
        givePraiseLayout.setOnClickListener(this);//给我好评
        logoutText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        cacheCountText.setOnClickListener(this);
        privacyProtocolLayout.setOnClickListener(this);//隐私协议
        userProtocolLayout.setOnClickListener(this);//用户协议
        settingText.setOnClickListener(this);
        destroyAccountView.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this); // 意见反馈
        permissionSettingLayout.setOnClickListener(this); // 权限设置
        // Fills the app_version format string with the installed version name.
        versionText.setText(String.format(getString(R.string.app_version), DensityUtils.getVersionName(activity)));
        exitDialog = new SureTitleDialog()
                .setTitle(getString(R.string.confirm_exit))
                .setContent(getString(R.string.Confirm_exit_study))
                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                    @Override
                    public void onConfirm(SureTitleDialog dialog, View view) {
                        // Both callbacks dismiss the dialog themselves; confirm then starts the
                        // logout.
                        dialog.dismissIfShowing(getSupportFragmentManager());
                        logout();
                    }

                    @Override
                    public void onCancel(SureTitleDialog dialog, View view) {
                        dialog.dismissIfShowing(getSupportFragmentManager());
                    }
                });

        clearCacheDialog = new SureTitleDialog()
                .setTitle(getString(R.string.clear_cache))
                .setConfirmText("确认清除")
                .setContent(getString(R.string.clear_cache_content))
                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                    @Override
                    public void onConfirm(SureTitleDialog dialog, View view) {
                        dialog.dismissIfShowing(getSupportFragmentManager());
                        // Clears first and then reads again, so the label shows the size that
                        // remains after clearing.
                        CacheCleaner.clearCache(MineSetActivity.this);
                        refreshCacheSize();
                    }

                    @Override
                    public void onCancel(SureTitleDialog dialog, View view) {
                        dialog.dismissIfShowing(getSupportFragmentManager());
                    }
                });

        // Logged-out users don't see account deletion, password reset, logout or the divider line;
        // logged-in users see all four.
        if (!UserManager.INSTANCE.isLogin()){
            destroyAccountView.setVisibility(View.GONE);
            resetPwdLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else {
            destroyAccountView.setVisibility(View.VISIBLE);
            resetPwdLayout.setVisibility(View.VISIBLE);
            logoutText.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        // JsBridgeTest
        View jsBridgeTestView = findViewById(R.id.ll_js_bridge);
        // The JsBridge test row gets a listener and is made visible only in debuggable builds;
        // otherwise its visibility comes from the layout.
        if (DebugUtils.isDebuggable(this)) {
            jsBridgeTestView.setVisibility(View.VISIBLE);
            jsBridgeTestView.setOnClickListener(this);
        }

        // These config checks run after the login branch, so they override the VISIBLE it may have
        // set; hiding the reset-password row also hides the divider line.
        if (AppConfig.isChangePhoneHidden()){
            editPhoneLayout.setVisibility(View.GONE);
        }
        if (AppConfig.isResetPwdHidden()){
            resetPwdLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onSignOut(String msg) {
        signOut(msg);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Branches on the clicked view's id; the version row matches but does nothing.
        int id = v.getId();
        if (id == R.id.ll_permission_setting) { // 权限设置
            ARouter.getInstance().build("/weldemex/permission_set").navigation(activity);
        } else if (id == R.id.ll_feedback) {
            ChatLauncher.builder()
                    .withContext(context)
                    .build()
                    .openDefaultChat();
        } else if (id == R.id.ll_editInfo) {
            //编辑资料页
            ARouter.getInstance().build("/weldemex/mine_info").navigation(activity);
        } else if (id == R.id.ll_editphone) {
            //更改手机号
            ARouter.getInstance().build("/weldemex/mine_set/check_phone").navigation(activity);
        } else if (id == R.id.ll_reset_pwd) {
            //重置密码
            ARouter.getInstance().build("/weldemex/mine_set/revise_pwd").navigation(activity);
        } else if (id == R.id.ll_clean_cache) {
            //清除缓存
            clearCacheDialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.ll_version_name) {
            //版本号，点击无操作

        } else if (id == R.id.ll_offline_set) {
            //下载设置
            ARouter.getInstance().build("/weldemex/mine_set/offline_set").navigation(activity);
        } else if (id == R.id.ll_info_push) {
            //消息推送
            ARouter.getInstance().build("/weldemex/mine_set/msg_push").navigation(activity);
        } else if (id == R.id.ll_give_praise) {
            //给我好评
            openAppMarket();
        } else if (id == R.id.tv_logout) {
            exitDialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.ll_privacy_protocol) {
            //隐私协议
            PrefKeys.PolicyLinks.openPrivacyPolicy(this);
        } else if (id == R.id.ll_user_protocol) {
            //用户协议
            String url = PrefKeys.PolicyLinks.getUserAgreementUrl();
            // The user agreement opens in the in-app webview route with a title and URL as extras,
            // while the privacy policy goes through its own helper.
            ARouter.getInstance().build("/weldemex/webview")
                    .withString("title", "用户协议")
                    .withString("url", url)
                    .navigation(context);
        } else if (id == R.id.ll_js_bridge) {
            // JsBridgeTest
            ARouter.getInstance().build("/weldemex/webview")
                    .withString("title", "JsBridge测试")
                    .withString("url", "file:///android_asset/test.html")
                    .navigation(context);
        } else if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.text_set) {
            onSecretClick();
        } else if (id == R.id.destroy_account){
            // 注销
            ARouter.getInstance().build("/weldemex/mine_set/destroyaccount")
                    .navigation(context);
        }
        // Runs after every branch, including ids that match no branch, so each click is reported
        // to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // An EventMessage with code 20 closes this screen; other codes go only to the base
        // handler.
        if (message.getCode() == 20) {
            finish();
        }
    }


    @Override
    public void showError(String msg) {
        super.showError(msg);
        loadingDialog.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This and the lifecycle overrides below call the monitor's pre hook, then super, then the
        // post hook, so the monitor sees each transition on both sides.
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
