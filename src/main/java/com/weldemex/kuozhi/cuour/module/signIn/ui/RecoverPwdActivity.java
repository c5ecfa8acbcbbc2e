/*
 * Lets a user reset a forgotten password in two steps through RecoverPwdPresenter. Tapping
 * send-code checks the mobile number and opens a captcha dialog, whose callback asks the presenter
 * for an SMS code; a successful reply stores the returned token and starts a 60 second resend
 * countdown. Tapping the submit button needs that token, then sends it with the typed code and the
 * encrypted password, and success closes the screen. Text watchers on the three fields keep both
 * buttons enabled only while the inputs meet their length rules, and the countdown flag keeps
 * send-code off until the timer ends.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;
import java.util.Map;

import util.ActivityHelper;
import util.PhoneValidator;
import app.util.ToastUtils;

import crypto.PasswordEncryptor;

import app.endpoint.ApiUrls;

import app.util2.ClickThrottle;

import ui.loading.LoadingDialog;

import presenter.RecoverPwdPresenter;

import contract.RecoverPwdView;

/**
 * 找回密码
 */
@Route(path = "/weldemex/recover_pwd")
public class RecoverPwdActivity extends BaseToolbarActivity<RecoverPwdPresenter> implements RecoverPwdView, View.OnClickListener {

    private EditText mobileInput;
    private EditText codeInput;
    private EditText pwdInput;
    private Button sendCodeButton;
    private CheckBox pwdSwitch;
    private Button signInButton;
    private VerificationCodeDialog verificationDialog;
    /**
     * Empty until onCodeSent stores the token from a successful SMS request; submit stops with
     * code_error while it is empty, so a code must be requested before any reset call.
     */
    private String smsToken = "";
    /**
     * Opened and closed only by showToast and showError, and only when the message is the literal
     * "check".
     */
    private LoadingDialog loadingDialog;
    /**
     * True while the resend countdown is running.
     */
    private boolean isCountingDown = false;

    /**
     * Runs 60000 ms with a tick every 1000 ms; each tick writes whole seconds into the
     * again_get_code format, for example 59400 ms left shows 59 because integer division drops the
     * fraction.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeButton.setText(String.format(getResources().getString(R.string.again_get_code), millisUntilFinished / 1000));
        }

        // Restores the label and clears the flag first; the button is re-enabled only if the
        // mobile field still holds at least 11 characters, otherwise the mobile watcher enables it
        // once the number is long enough.
        @Override
        public void onFinish() {
            sendCodeButton.setText(getResources().getString(R.string.get_code));
            isCountingDown = false;
            if (getMobileText().length() >= 11) {
                sendCodeButton.setEnabled(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_recover_pwd;
    }

    @Override
    public RecoverPwdPresenter createPresenter() {
        return new RecoverPwdPresenter(this);
    }


    @Override
    public void initView() {
        // Views are looked up and the loading dialog created before initListener, since
        // initListener calls methods on these views and would fail on unset fields; the keyboard
        // is raised on the mobile field.
        setTitle2(getResources().getString(R.string.recover_pwd));

        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        pwdInput = findViewById(R.id.et_pwd);
        sendCodeButton = findViewById(R.id.btn_send_code);
        pwdSwitch = findViewById(R.id.cb_pwd_switch);
        signInButton = findViewById(R.id.btn_signin);
        loadingDialog = LoadingDialog.create(context);

        ActivityHelper.showSoftInput(context, mobileInput);

        initListener();
    }

    @Override
    public void initData() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send_code) {
            if (!PhoneValidator.isValid(getMobileText())) {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog is kept so onCodeSent can dismiss it; sendCodeWithCaptcha is handed over
            // as the callback that takes the captcha id and data.
            verificationDialog = VerificationCodeDialog.newInstance(getSupportFragmentManager(), this::sendCodeWithCaptcha);
        } else if (v.getId() == R.id.btn_signin) {
            // When tryAcquire returns false the click is dropped silently, before any validation
            // or toast.
            if (!ClickThrottle.getInstance().tryAcquire()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!PhoneValidator.isValid(getMobileText())) {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // An empty token means no code has been sent successfully yet, so code_error is shown
            // instead of calling the presenter.
            if (TextUtils.isEmpty(smsToken)) {
                ToastUtils.show(context, getResources().getString(R.string.code_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            resetPassword();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 图形验证码校验后发送验证码
     *
     * @param captchaId 图形验证码id
     * @param captchaData  图形验证数据
     */
    private void sendCodeWithCaptcha(String captchaId,String captchaData) {
        // The mobile number goes both as the first argument and inside the map, read from the
        // field twice, along with the captcha id and data supplied by the dialog.
        Map<String, String> errorField = new HashMap<>();
        errorField.put("mobile", getMobileText());
        errorField.put("captchaId", captchaId);
        errorField.put("captchaData", captchaData);
        presenter.sendSmsCode(getMobileText(), errorField);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(context, message);
    }

    /**
     * 发送短信成功
     *
     * @param result
     */
    @Override
    public void onCodeSent(BaseEntity<CodeSmsBean> result) {
        // The null check covers a reply with no dialog ever created; dismissAllowingStateLoss
        // avoids the exception a plain dismiss raises after the activity state has been saved.
        if (verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        // Send-code is disabled and the flag set before the timer starts, so the mobile watcher
        // keeps the button off for the whole 60 seconds.
        sendCodeButton.setEnabled(false);
        isCountingDown = true;
        countDownTimer.start();
        ToastUtils.show(context, getResources().getString(R.string.send_code_success));
        // The token is read last and replaces any earlier one, so a second send makes the reset
        // use the newest token.
        smsToken = result.getData().getSmsToken();
    }

    /**
     * 更新密码
     */
    public final void resetPassword() {
        // The map holds the stored token, the typed code and the password passed through
        // PasswordEncryptor with the current host as second argument; the plain password is not
        // put in the map, and the mobile number travels as a separate argument.
        Map<String, String> errorField = new HashMap<>();
        errorField.put("smsToken", smsToken);
        errorField.put("smsCode", getCodeText());
        errorField.put("encrypt_password", PasswordEncryptor.encrypt(getPwdText(), ApiUrls.getCurrentHost()));

        presenter.resetPassword(getMobileText(), errorField);
    }

    @Override
    public void onResetPwdSuccess(BaseEntity<UserBean> result) {
        ToastUtils.show(context, getResources().getString(R.string.update_pwd_success));
        // Cancelling before finish stops further ticks from updating the button of a closing
        // screen.
        countDownTimer.cancel();
        finish();
    }

    @Override
    public void showTip(String msg) {
        ToastUtils.show(context,msg);
    }

    /**
     * The superclass handles the message as usual; the literal "check" also opens the loading
     * dialog, which showError closes for the same literal.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
        if ("check".equals(message)) {
            loadingDialog.show();
        }
    }

    @Override
    public void showError(String message) {
        super.showError(message);
        if ("check".equals(message)) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 验证码
     *
     * @return
     */
    private String getCodeText() {
        return codeInput.getText().toString();
    }

    /**
     * 手机号
     *
     * @return
     */
    private String getMobileText() {
        return mobileInput.getText().toString();
    }

    /**
     * 密码
     *
     * @return
     */
    private String getPwdText() {
        return pwdInput.getText().toString();
    }

    private void initListener() {
        // Both buttons share this activity as click listener and are told apart by view id in
        // onClick.
        sendCodeButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        pwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text and unchecked masks it again; in both
                // branches the view is redrawn and the caret moved to the end so it does not jump
                // after the switch.
                if (isChecked) {
                    pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdInput.postInvalidate();
                    Editable text = pwdInput.getText();
                    if (text != null) {
                        Selection.setSelection(text, text.length());
                    }
                } else {
                    pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdInput.postInvalidate();
                    pwdInput.setSelection(pwdInput.getText().length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send-code follows the mobile length, but stays disabled while the resend
                // countdown runs. For example, 10 characters disables it and 11 enables it.
                if (mobileInput.getText().toString().length() >= 11) {
                    sendCodeButton.setEnabled(!isCountingDown);
                    // Submit also needs a non-empty code and a password of at least 6 characters;
                    // for example code "1234" with password "abc12" (5 characters) keeps it
                    // disabled.
                    if (codeInput.getText().toString().length() > 0 && pwdInput.getText().toString().length() >= 6) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    // A number shorter than 11 characters disables both buttons, also during the
                    // countdown.
                    sendCodeButton.setEnabled(false);
                    signInButton.setEnabled(false);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each of the three watchers re-checks all fields with the same rule (mobile at
                // least 11, code non-empty, password at least 6), so whichever field changes last
                // decides the submit state.
                if (codeInput.getText().toString().length() > 0) {
                    if (mobileInput.getText().toString().length() >= 11 && pwdInput.getText().toString().length() >= 6) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });

        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show-password switch appears only while the password field has text and is
                // hidden when it is emptied.
                if (getPwdText().length() > 0) {
                    pwdSwitch.setVisibility(View.VISIBLE);
                } else {
                    pwdSwitch.setVisibility(View.GONE);
                }

                if (pwdInput.getText().toString().length() >= 6) {
                    if (mobileInput.getText().toString().length() >= 11 && codeInput.getText().toString().length() > 0) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Tracker hooks bracket the super call as in the other lifecycle methods; the countdown is
        // also cancelled so it stops calling onTick and onFinish once the screen is destroyed.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        countDownTimer.cancel();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in the matching pre and post notification
        // to EnhancedActivityLifeCycleManager and adds nothing else.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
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
