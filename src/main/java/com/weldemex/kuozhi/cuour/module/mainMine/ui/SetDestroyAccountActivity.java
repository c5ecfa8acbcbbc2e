/*
 * Shows the account-closing screen: the description is filled with the user's mobile number,
 * middle digits masked, and the company name, and the footer shows a service phone read from app
 * preferences. The account is not closed in the app. The confirm button opens the phone dialer
 * with that service number, but only after the user has ticked the acknowledgement toggle;
 * otherwise a toast asks them to tick it. The toggle's state lives only in the agree view's
 * selected flag, and the lifecycle overrides notify the page monitor around each superclass
 * callback.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import ga.UserManager;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

/**
 * @ClassName SetDestroyAccountActivity
 * @Description 账户注销
 */
@Route(path = "/weldemex/mine_set/destroyaccount")
public class SetDestroyAccountActivity extends BaseToolbarActivity {

    /**
     * Confirm button; its click handler checks the selected state of mAgreeBtn, so both views are
     * looked up in initView.
     */
    public View mDestroyBtn;
    public View mAgreeBtn;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_destroy_account ;
    }

    @Override
    public void initView() {
        // The service phone comes from the app-wide preference file and falls back to the default
        // constant when unset; the same string is shown in the footer and later dialed.
        String customerPhone = PreferenceHelper.getInstance(activity).open(PreferenceHelper.APP_FILE).getString(PrefKeys.SERVICE_PHONE, PrefKeys.DEFAULT_SERVICE_PHONE);
        setTitle2(getResources().getString(R.string.destroy_account));
        TextView desc = findViewById(R.id.destroy_account_desc);
        // The format string takes three arguments: the masked mobile, then the company name twice.
        desc.setText(getString(R.string.destroy_account_desc, getMaskedMobile(), getString(com.ralronex.baselib.R.string.app_company), getString(com.ralronex.baselib.R.string.app_company)));
        TextView company = findViewById(R.id.tv_app_company);
        // Only a leading "010" gets a hyphen. "01012345678" becomes
        // "010-12345678".
        company.setText(getString(R.string.destroy_account_company, customerPhone.replaceFirst("^010", "010-")));
        mAgreeBtn = findViewById(R.id.destroy_account_iknow);
        mAgreeBtn.setOnClickListener(v -> toggleAgreement(v));
        mDestroyBtn = findViewById(R.id.destroy_account_confirm);
        // customerPhone is captured here, so the number dialed is the one read when the view was
        // built, not re-read on click.
        mDestroyBtn.setOnClickListener(v -> confirmDestroy(customerPhone, v));
    }

    @Override
    public void initData() {

    }

    @SensorsDataInstrumented
    private void toggleAgreement(View v) {
        // Flips the selected state; this flag is the only record of the user's agreement.
        mAgreeBtn.setSelected(!mAgreeBtn.isSelected());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * ACTION_DIAL opens the dialer prefilled with the number rather than placing the call, so no
     * call permission is needed.
     */
    public void dialPhone(String phoneNumber) {
        // 创建一个 Intent 对象
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // 启动 Intent，打开拨号界面
        startActivity(intent);
    }


    public final String getMaskedMobile(){
        String mobileText = UserManager.INSTANCE.getUser().getPureMobile();
        // An empty or null mobile leaves an empty string in the description.
        if (TextUtils.isEmpty(mobileText))
            return "";
        // 隐藏手机号中间四位
        StringBuilder sb = new StringBuilder();
        // Indices 3 to 6 become '*', so "13812345678" becomes "138****5678"; a shorter value such
        // as "12345" becomes "123**", and three or fewer characters pass through unmasked.
        for (int i = 0; i < mobileText.length(); i++) {
            if (i >= 3 && i <= 6) {
                sb.append("*");
            } else {
                sb.append(mobileText.charAt(i));
            }
        }
        return sb.toString();
    }

    @SensorsDataInstrumented
    public final void confirmDestroy(String customerPhone,View v){
        if (mAgreeBtn.isSelected()) {
            dialPhone(customerPhone);
        } else {
            ToastUtils.show(this, "请勾选我已清楚账号注销含义");
        }
        // The click is tracked whether or not the dialer opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The monitor is told before and after super.onCreate; each lifecycle override below
        // follows the same order.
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
