/*
 * Phone-number and SMS-code sign-in screen that drives an UpdatePwdPresenter and reacts to its
 * callbacks. Tapping the send control checks the phone and opens a captcha dialog. The dialog's
 * result is posted back onto the UI thread, which dismisses the dialog and asks the presenter to
 * send the code. A successful send disables the control and starts a 60-second countdown that
 * relabels it each second and re-enables it at the end. Text watchers gate both controls on phone
 * length and code content, and the sign-in tap rechecks agreement and phone format before calling
 * login, whose results go to the hosting LoginActivity.
 */
package com.ralronex.wujiaxinli.module.login.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralronex.common.verification.VerificationCodeDialog;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.edit.ESClearEditText;
import com.ralronex.wujiaxinli.module.login.LoginActivity;
import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.ClickTracker;
import util.PhoneValidator;
import app.util.ClickGuard;

import ui.loading.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import views.UpdatePwdView;

import presenter.UpdatePwdPresenter;

import app.error.ApiException;

import event.EventMessage;

/**
 * 验证码登录
 */
public class SignInByCodeFragment extends BaseToolbarFragment<UpdatePwdPresenter> implements UpdatePwdView, View.OnClickListener {

    /**
     * Sent as codeType with every send-code request from this screen.
     */
    private final String CODE_TYPE_LOGIN = "1";

    public ESClearEditText mobileInput, codeInput;
    public TextView sendCodeView;
    public Button signInButton;
    public LoadingDialog loadingDialog;

    public String phoneText = "";
    /**
     * Starts true and is replaced only by event 10001 in onReceiveMessage; both the phone watcher
     * and the sign-in tap read it.
     */
    public boolean agreementChecked = true;
    /**
     * Null until the first send tap with a valid phone; sendSmsCode dismisses it once captcha data
     * arrives.
     */
    public VerificationCodeDialog verificationDialog;

    /**
     * Runs 60000 ms with a tick every 1000 ms. It is started only from onSendCodeSuccess and
     * cancelled on login success and in onDestroyView.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so for example 42,700 ms left shows 42 seconds.
            sendCodeView.setText(String.format(getResources().getString(R.string.again_get_code), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeView.setText(getResources().getString(R.string.get_code));
            // Sending is re-enabled here only if the phone still has at least 11 characters;
            // otherwise the phone watcher enables it later.
            if (getPhoneText().length() >= 11)
                sendCodeView.setEnabled(true);
        }
    };

    /**
     * Dismisses the captcha dialog before requesting the SMS, then sends the captcha id and data
     * with the code type and the current phone text. The result arrives in onSendCodeSuccess or
     * onSendCodeError.
     */
    private void sendSmsCode(String captchaId, String captchaData) {
        if (verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        Map<String, String> params = new HashMap<>();
        params.put("captchaId", captchaId);
        params.put("captchaData", captchaData);
        params.put("codeType", CODE_TYPE_LOGIN);
        params.put("phone", getPhoneText());
        presenter.sendCode(params);
    }


    private void initListener() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows 14sp regular text and a non-empty one 16sp bold, switching
                // when the first character is typed or the last one removed.
                if (s.length() == 0) {
                    mobileInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mobileInput.setTypeface(Typeface.DEFAULT);
                } else {
                    mobileInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mobileInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label equals get_code only while no countdown is running, so typing during
                // the 60 seconds cannot re-enable sending. Sign-in also needs a non-empty code and
                // agreementChecked.
                if (getPhoneText().length() >= 11) {
                    //当手机号码成功输入11位时，免注册按钮 和 获取验证吗 按钮 才可用
                    if (sendCodeView.getText().toString().equals(getResources().getString(R.string.get_code)))
                        sendCodeView.setEnabled(true);
                    if (getCodeText().length() > 0 && agreementChecked) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    // With fewer than 11 characters both controls are disabled, even in the middle
                    // of a countdown.
                    sendCodeView.setEnabled(false);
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
                if (s.length() == 0) {
                    codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    codeInput.setTypeface(Typeface.DEFAULT);
                } else {
                    codeInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    codeInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the phone watcher, this check does not read agreementChecked; the sign-in
                // tap still rejects an unchecked agreement.
                if (getCodeText().length() > 0 && getPhoneText().length() >= 11) {
                    signInButton.setEnabled(true);
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    public void onLoadError(String msg) {
        super.onLoadError(msg);
    }

    @Override
    public void showLoading(String message) {
        super.showLoading(message);
        // The dialog is dismissed by onLoginSuccess, onSendCodeSuccess, onRedirect and
        // onSendCodeError; onLoadError here only defers to the base class.
        loadingDialog.show();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mobileInput = view.findViewById(R.id.et_mobile);
        codeInput = view.findViewById(R.id.et_code);
        sendCodeView = view.findViewById(R.id.tv_send_code);
        signInButton = view.findViewById(R.id.btn_signin);
        loadingDialog = LoadingDialog.create(context);

        sendCodeView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        // Watchers are attached after the views are found, because they read both inputs and
        // toggle both controls.
        initListener();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qb_fragment_signin_by_code, container, false);
    }


    /**
     * Sends loginType 2 together with the phone and the typed code under the key info; the result
     * arrives in onLoginSuccess or onRedirect.
     */
    public final void loginByCode() {
        Map<String, String> params = new HashMap<>();
        params.put("loginType", "2");
        params.put("phone", getPhoneText());
        params.put("info", getCodeText());
        presenter.login(params);
    }

    @Override
    public void onLoginSuccess(BaseEntity<UserBean> t) {
        loadingDialog.dismiss();
        // Stops the countdown so it no longer relabels the send control, then passes the returned
        // user data to LoginActivity with the source tag code.
        countDownTimer.cancel();
        ((LoginActivity) getActivity()).fetchUserInfoAndLogin(t.getData(), "code");
    }

    @Override
    public void onSendCodeSuccess(BaseEntity<CodeSmsBean> t) {
        loadingDialog.dismiss();
        // Disabled here and re-enabled by the timer's onFinish, so at most one code request goes
        // out per 60 seconds from this control.
        sendCodeView.setEnabled(false);
        countDownTimer.start();
        ToastUtils.showShortToast(context, getResources().getString(R.string.send_code_success));
    }

    @Override
    public void onRedirect(ApiException e) {
        // Error handling is left to LoginActivity, tagged code like the success path.
        loadingDialog.dismiss();
        ((LoginActivity) getActivity()).handleLoginError("code", e);
    }

    @Override
    public void onSendCodeError(String errorMsg) {
        loadingDialog.dismiss();
        ToastUtils.showShortToast(context, errorMsg);
    }


    public final String getCodeText() {
        return codeInput.getText().toString();
    }

    public final String getPhoneText() {
        return mobileInput.getText().toString();
    }

    public final void onCaptchaVerified(String captchaId, String captchaData) {
        sendSmsCode(captchaId, captchaData);
    }

    public final void postCaptchaVerified(String captchaId, String captchaData) {
        // View.post queues the call on the UI thread to run after the current callback returns, so
        // the dialog dismissal and the request happen there.
        codeInput.post(() -> onCaptchaVerified(captchaId, captchaData));

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every exit path, early or not, calls trackViewOnClick exactly once.
        if (v.getId() == R.id.tv_send_code) {//获取验证码
            if (!PhoneValidator.isValid(getPhoneText())) {
                ToastUtils.showShortToast(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The dialog reports through postCaptchaVerified, and no code is requested until it
            // does.
            verificationDialog = VerificationCodeDialog.newInstance(getChildFragmentManager(), this::postCaptchaVerified);
        } else if (v.getId() == R.id.btn_signin) {//点击登录按钮
            // Taps that ClickGuard reports as a double click are dropped.
            if (ClickGuard.getInstance().isDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (getActivity() != null)
                ClickTracker.hideKeyboard(getActivity());
            // The local flag from event 10001 is checked first, then the phone format, then the
            // activity's own agreement state, which also shakes the agreement layout when it
            // fails.
            if (!agreementChecked) {
                ToastUtils.showShortToast(context, "\u8bf7\u5148\u52fe\u9009\u540c\u610f\u300c\u7528\u6237\u670d\u52a1\u534f\u8bae\u300d");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!PhoneValidator.isValid(getPhoneText())) {
                ToastUtils.showShortToast(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!((LoginActivity) getActivity()).isAgreementChecked()) {
                ((LoginActivity) getActivity()).shakeAgreementLayout();
                ToastUtils.showShortToast(context, "\u8bf7\u9605\u8bfb\u540c\u610f\u7528\u6237\u534f\u8bae");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            loginByCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops ticks from updating sendCodeView and calling getResources after
        // the view is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);

        // 10001: 用户协议勾选状态变化
        if (msg.getCode() == 10001) {
            // The payload is unboxed from Boolean, so this event must carry a non-null Boolean.
            agreementChecked = (Boolean) msg.getData();
        }
    }

}
