/*
 * Developer dialog that either asks for a fixed access code or offers a radio group choosing which
 * user type EnvConfig exposes. onViewReady reads validatePassword, opens prefs, and uses
 * isPasswordExpired to decide which of the two views to show. Entering the correct code stores the
 * success time, opens the network-switch route and closes the dialog. Choosing a radio button
 * saves the type to EnvConfig and, unless setShouldRestart(false) was called, relaunches the app
 * and kills the current process.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;

import app.env.EnvConfig;
import app.env.VisibleUserType;

public class DevConfigDialog extends BaseDialogFragment {

    public RadioGroup rgEnv;
    public AppCompatEditText etPwd;
    /**
     * Read from the arguments, and false when there are none; then isPasswordExpired returns true
     * and the radio group is shown directly.
     */
    public boolean validatePassword; // 是否需要校验密码
    public View checkLayout;
    /**
     * When true, any radio change relaunches the app and ends this process.
     */
    public boolean shouldRestart = true;
    public SearchHistoryPrefs prefs;
    public TextWatcher passwordWatcher;

    public static DevConfigDialog newInstance(boolean validatePassword) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("validatePassword", validatePassword);
        DevConfigDialog dialog = new DevConfigDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Opened once and then reused. isPasswordExpired and the text watcher both use it, so it must
     * be set before either runs.
     */
    private void initPrefs() {
        if (prefs == null) {
            prefs = SearchHistoryPrefs.getInstance(getContext()).openPrefs(SearchHistoryPrefs.prefName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dev_config;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }

    @Override
    public void onViewReady() {

        if (getArguments() != null)
            validatePassword = getArguments().getBoolean("validatePassword");

        initPrefs();

        // True shows the radio group and hides the code field; false shows only the code field.
        if (isPasswordExpired()) {
            etPwd.setVisibility(View.GONE);
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            etPwd.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.GONE);
        }

        //设置显示的用户类型
        int checkedResId = R.id.rb_official_users;
        VisibleUserType userType = EnvConfig.INSTANCE.getVisibleUserType();

        switch (userType) {
            case OFFICIAL_USERS:
                checkedResId = R.id.rb_official_users;
                break;
            case TEST_USERS:
                checkedResId = R.id.rb_test_users;
                break;
            case ALL_USERS:
                checkedResId = R.id.rb_all_users;
                break;
        }

        // The initial check happens before the listener is attached, so it does not trigger the
        // save and restart.
        rgEnv.check(checkedResId);

        //设置监听
        setupRadioListener();

    }

    @Override
    public int getYOffset() {
        return -100;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public void initView(View view) {
        checkLayout = view.findViewById(R.id.cl_check);
        rgEnv = view.findViewById(R.id.rg);
        etPwd = view.findViewById(R.id.et_pwd);

        passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) return;
                // Input is compared after trimming and ignoring case. Text that does not match
                // does nothing, so the field keeps accepting input.
                if ("20220815".equalsIgnoreCase(s.toString().trim())) {
                    // When validation is on, this saved time lets isPasswordExpired skip the code
                    // for the next 300000 ms.
                    prefs.putLong(PrefKeys.lastInputTestFlagPwdSuccessTime, System.currentTimeMillis());
                    etPwd.setVisibility(View.GONE);
                    toggleSoftKeyboard(false);
                    ARouter.getInstance().build("/wujia/main/mine/dev/switchnetwork").navigation(activity);
                    dismissAllowingStateLoss();
                }
            }
        };

        etPwd.addTextChangedListener(passwordWatcher);

    }

    public final void setupRadioListener() {

        rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_official_users) {
                    EnvConfig.INSTANCE.setVisibleUserType(VisibleUserType.OFFICIAL_USERS);
                } else if (checkedId == R.id.rb_test_users) {
                    EnvConfig.INSTANCE.setVisibleUserType(VisibleUserType.TEST_USERS);
                } else if (checkedId == R.id.rb_all_users) {
                    EnvConfig.INSTANCE.setVisibleUserType(VisibleUserType.ALL_USERS);
                }
                // The dialog closes on every change, whether or not a restart follows.
                dismissAllowingStateLoss();
                if (shouldRestart) {
                    // 重启APP
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());
                    // CLEAR_TOP with NEW_TASK starts the launch activity in a new task, because
                    // the current process is killed right after.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher so later text changes no longer reach prefs or navigation.
        if (passwordWatcher != null) {
            etPwd.removeTextChangedListener(passwordWatcher);
            passwordWatcher = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is raised only while the code field is the visible input.
        if (etPwd.getVisibility() == View.VISIBLE) toggleSoftKeyboard(true);
    }

    public void setShouldRestart(boolean restart) {
        shouldRestart = restart;
    }

    /**
     * With validation off, it returns true. Otherwise it subtracts the stored success time from
     * now. A missing entry defaults to now, giving 0 and false. A success 60000 ms ago gives true,
     * and 300000 ms or more gives false.
     */
    public final boolean isPasswordExpired() {
        long curr = System.currentTimeMillis();
        long lastSuccTime = prefs.getLong(PrefKeys.lastInputTestFlagPwdSuccessTime, curr);
        if (validatePassword) {
            long diffTime = curr - lastSuccTime;
            // 校验通过后 5 分钟内无需再次输入密码
            return diffTime != 0 && diffTime < 300000;
        } else {
            return true;
        }
    }

    public final void toggleSoftKeyboard(final boolean show) {

        // Runs 200 ms later on the field's message queue. Showing focuses the field first, and
        // hiding uses toggleSoftInput with HIDE_NOT_ALWAYS.
        etPwd.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager imm = (InputMethodManager) etPwd.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (show) {
                        etPwd.requestFocus();
                        imm.showSoftInput(etPwd, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

            }
        }, 200);

    }

    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
    }

}
