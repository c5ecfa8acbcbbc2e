/*
 * Settings screen that routes clicks on clear-cache, logout, account, feedback, about and a hidden
 * view. Logout goes through a confirmation dialog set up in initView, whose confirm callback
 * dismisses it and calls logout, which stops five call services, ends the session and closes the
 * screen. The cache size label is filled when views are bound and refreshed after a confirmed
 * clear. An event with code 208 also closes the screen. Each click is passed to the analytics
 * helper after it is handled.
 */
package com.ralronex.wujiaxinli.module.mycontent;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.view.dialog.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.dialog.DevConfigDialog;
import com.ralronex.wujiaxinli.module.dialog.LogOutDialog;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCallerService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCallerService;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util3.CacheCleaner;
import event.EventMessage;
import app.util.ClickRateLimiter;
import app.util.UserSession;

/**
 * 设置页
 */
@Route(path = "/wujia/mycontent/setting")
public class SettingActivity extends BaseToolbarActivity implements View.OnClickListener {

    public TextView cacheSizeText;
    public LogOutDialog logOutDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        setTitle3("设置");
        cacheSizeText = findViewById(R.id.cacheSize);
        findViewById(R.id.clearCache).setOnClickListener(this);
        findViewById(R.id.tv_logout).setOnClickListener(this);
        findViewById(R.id.accountSettingLyt).setOnClickListener(this);
        findViewById(R.id.feedbackLyt).setOnClickListener(this);
        findViewById(R.id.aboutUsLyt).setOnClickListener(this);
        findViewById(R.id.view_hidden).setOnClickListener(this);

        // An existing dialog instance is reused, but the callback is attached again either way so
        // it always calls this activity's logout.
        if (logOutDialog == null) {
            logOutDialog = LogOutDialog.newInstance();
        }
        logOutDialog.setCallback(new BaseDialogFragment.ActionListener() {
            @Override
            public void onCancel() {
                logOutDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onSure() {
                logOutDialog.dismissAllowingStateLoss();
                logout();
            }
        });

        // Fills the cache label as soon as the views are bound; any failure is caught inside
        // refreshCacheSize.
        refreshCacheSize();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Only code 208 closes the screen; other codes get just the base handling.
        if (message.getCode() == 208) {
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_toolbar_back) {
            finish();
        } else if (id == R.id.tv_logout) {
            if (null != logOutDialog) {
                logOutDialog.show(getSupportFragmentManager(), LogOutDialog.class.getSimpleName());
            }
        } else if (id == R.id.aboutUsLyt) {//关于我们
            ARouter.getInstance().build("/wujia/mine/aboutOur").navigation(context);
        } else if (id == R.id.accountSettingLyt) {//个人信息
            ARouter.getInstance().build("/wujia/mine/accountSetting").navigation(context);
        } else if (id == R.id.feedbackLyt) {//意见反馈
            ARouter.getInstance().build("/wujia/mine/feedback").navigation(context);
        }else if (R.id.view_hidden == id){//隐藏乱点出api入口
            // The dev config dialog opens only when the limiter reports a burst of rapid clicks,
            // so a single tap on the hidden view does nothing.
            if (ClickRateLimiter.isBurstClick()){
                DevConfigDialog.newInstance(true).show(getSupportFragmentManager(),tag);
            }
        }
        else if (R.id.clearCache == id){
            // Clearing needs confirmation: the positive button leads to onClearCacheConfirmed, and
            // the negative one only records the dialog click.
            new CommonDialog2.Builder(this)
                    .setTitle("确定要清除缓存吗？")
                    .setContent("本操作仅清除系统临时缓存")
                    .setPositiveButton("确认清除", (dialog, which) -> {
                        onClearCacheConfirmed(dialog, which);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .show();
        }
        // Runs after every branch, so each click is tracked whether or not a branch matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stops the called and caller services before ending the session, then finishes the screen;
     * doLogout receives two false flags as they stand.
     */
    public final void logout() {
          stopService(new Intent(context, SupervisonCalledService.class));
        stopService(new Intent(context, ListenerCalledService.class));
        stopService(new Intent(context, ConfiderCallerService.class));
        stopService(new Intent(context, ListenerCallerService.class));
        stopService(new Intent(context, SupervisonCallerService.class));
        UserSession.doLogout(false, false);
        finish();
    }

    /**
     * Any exception while reading the size is printed, and the label keeps its previous text.
     */
    public final void refreshCacheSize() {
        try {
            cacheSizeText.setText(CacheCleaner.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SensorsDataInstrumented
    private void onClearCacheConfirmed(DialogInterface dialog, int which) {
        CacheCleaner.clearCache(SettingActivity.this);
        refreshCacheSize();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


}
