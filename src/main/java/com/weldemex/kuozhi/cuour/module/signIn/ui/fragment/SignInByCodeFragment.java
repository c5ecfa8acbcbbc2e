/*
 * Signs a user in with a phone number and an SMS code, with a social-platform sign-in as a second
 * path. Tapping send-code checks the number, then opens a captcha dialog whose result is posted to
 * the UI thread and passed to presenter.loginByMobile with the mobile number. onSendCodeSuccess
 * stores the returned smsToken and starts a 60-second countdown that keeps send-code disabled.
 * Tapping sign-in runs a throttle, the agreement flag (set only by event 10001), the phone format
 * and the stored smsToken, then calls presenter.loginBySms. onUserLoaded opens an IM session
 * before saving the user and closing the activity, while two text watchers keep button states and
 * field styling in line with the input.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui.fragment;

import presenter.SignInByCodePresenter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.view.ESClearEditText;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util2.ClickThrottle;

import provider.UserKeyProvider;

import event.EventMessage;

import bus.MessageBus;

import ga.UserManager;

import java.util.HashMap;
import java.util.Map;

import util.PhoneValidator;
import app.util.ToastUtils;

import im.ImSessionManager;

import ui.loading.LoadingDialog;

import contract.SignInView;

/**
 * Acts as the view for SignInByCodePresenter; the presenter reports results back through the
 * SignInView callbacks below, and the fields are shared by those callbacks, the click handler and
 * the watchers.
 */
public class SignInByCodeFragment extends BaseToolbarFragment<SignInByCodePresenter> implements View.OnClickListener, SignInView {
    public ESClearEditText mobileEdit;
    public ESClearEditText codeEdit;
    public TextView sendCodeView;
    public Button signInButton;
    public ImageView wechatIcon;
    public LoadingDialog loadingDialog;
    public VerificationCodeDialog captchaDialog;
    /**
     * Stays empty until onSendCodeSuccess fills it, and sign-in is refused while it is empty;
     * nothing here clears it again.
     */
    public String smsToken = "";
    /**
     * Changed only by event 10001; both the mobile watcher and onClick read it.
     */
    public boolean agreementChecked = false;

    @Override
    public SignInByCodePresenter createPresenter() {
        return new SignInByCodePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.kt_fragment_signin_by_code, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mobileEdit = view.findViewById(R.id.et_mobile);
        codeEdit = view.findViewById(R.id.et_code);
        sendCodeView = view.findViewById(R.id.tv_send_code);
        signInButton = view.findViewById(R.id.btn_signin);
        wechatIcon = view.findViewById(R.id.iv_wechat);
        // One dialog is shared by every request; the error and success callbacks dismiss it.
        loadingDialog = LoadingDialog.create(activity);

        sendCodeView.setOnClickListener(this);
        signInButton.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);

        // Must run after the views above are assigned, because the watchers read mobileEdit,
        // codeEdit, sendCodeView and signInButton.
        initListener();
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // 10001 carries the agreement checkbox state
        if (eventMessage.getCode() == 10001) {
            // The event data must be a non-null Boolean; null would throw when unboxed.
            agreementChecked = (Boolean) eventMessage.getData();
        }
    }

    public final void loginWithWeChat() {
        // Requests the user's profile from the WEIXIN platform; each outcome only shows a toast,
        // and on completion the received map's keys are logged and the activity is finished.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

                Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
                Log.i("AAAAAA", data.keySet().toString());
                getActivity().finish();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showToast(String message) {
        super.showToast(message);
        // Besides the base toast, this shows the loading dialog, which the send-code and login
        // callbacks later dismiss.
        loadingDialog.show();
    }

    @Override
    public void showError(String message) {
        super.showError(message);
    }

    @Override
    public void onSendCodeError(String message) {
        loadingDialog.dismiss();
        ToastUtils.show(context, message);
    }

    @Override
    public void onSendCodeSuccess(BaseEntity<CodeSmsBean> entity) {
        loadingDialog.dismiss();
        // Stays disabled until the countdown's onFinish re-enables it.
        sendCodeView.setEnabled(false);
        countDownTimer.start();
        ToastUtils.show(context, getResources().getString(com.weldemex.kuozhi.R.string.send_code_success));
        // The token is sent back as the smsToken param by submitSmsLogin; entity.getData() must
        // not be null here.
        smsToken = entity.getData().getSmsToken();
    }

    @Override
    public void onUserLoaded(BaseEntity<UserBean> entity) {
        // The callback does not read sessionStatus or error, so the steps inside run for whatever
        // result the IM login reports.
        ImSessionManager.INSTANCE.login(entity.getData().getId(), entity.getData().getToken() , (sessionStatus, error) -> {
            ToastUtils.show(context, getString(com.weldemex.kuozhi.R.string.signin_success));

            UserManager.INSTANCE.saveUser(entity.getData());

            // Event code 20 goes out on the shared bus for other subscribers.
            MessageBus.getDefault().post(new EventMessage<>(20));

            // Cancelled before finishing so that no later tick writes to sendCodeView.
            countDownTimer.cancel();
            loadingDialog.dismiss();
            activity.finish();
            return null;
        });
    }

    @Override
    public void onLoginError(String message) {
        loadingDialog.dismiss();
        ToastUtils.show(context, message);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each early return below calls trackViewOnClick itself, so every path records the click
        // exactly once.
        if (v.getId() == R.id.tv_send_code) {
            if (!PhoneValidator.isValid(getMobile())) {
                ToastUtils.show(context, getResources().getString(com.weldemex.kuozhi.R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            //发送验证码前弹出验证码
            captchaDialog = VerificationCodeDialog.newInstance(getChildFragmentManager(), (captchaId, captchaData) -> {
                onCaptchaResult(captchaId, captchaData);
            });
        } else if (v.getId() == R.id.btn_signin) {
            // Repeated taps that the throttle rejects are dropped before any check runs.
            if (!ClickThrottle.getInstance().tryAcquire()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The keyboard is hidden for every tap that passes the throttle, even when a check
            // below then fails.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0);
            // Checks run in this order, agreement, phone format, then token, so only the first
            // failure is shown.
            if (!agreementChecked) {
                ToastUtils.show(context, "请先勾选同意「用户服务协议」");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!PhoneValidator.isValid(getMobile())) {
                ToastUtils.show(context, getResources().getString(com.weldemex.kuozhi.R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (TextUtils.isEmpty(smsToken)) {
                ToastUtils.show(context, getResources().getString(com.weldemex.kuozhi.R.string.code_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submitSmsLogin();
        } else if (v.getId() == R.id.iv_wechat) {
            loginWithWeChat();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled here because onTick and onFinish use sendCodeView and getResources after the
        // view is gone.
        countDownTimer.cancel();
    }

    /**
     * Counts 60000 ms in 1000 ms ticks; the label shows whole seconds left by integer division, so
     * 58999 ms remaining displays as 58.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setText(String.format(getResources().getString(com.weldemex.kuozhi.R.string.again_get_code), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeView.setText(getResources().getString(com.weldemex.kuozhi.R.string.get_code));
            // At the end of the countdown, send-code is re-enabled only if the mobile field holds
            // at least 11 characters.
            if (getMobile().length() >= 11) {
                sendCodeView.setEnabled(true);
            }
        }
    };

    private void initListener() {
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field gets 14sp normal text and any input gets 16sp bold; the code
                // field below uses the same rule.
                if (s.length() == 0) {
                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mobileEdit.setTypeface(Typeface.DEFAULT);
                } else {
                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mobileEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (getMobile().length() >= 11) {
                    // Send-code is re-enabled only when its label equals get_code, which happens
                    // only when no countdown is running, because onTick replaces the label and
                    // onFinish restores it.
                    if (sendCodeView.getText().toString().equals(getResources().getString(com.weldemex.kuozhi.R.string.get_code))) {
                        sendCodeView.setEnabled(true);
                    }
                    // Sign-in needs a non-empty code and the agreement flag here, but the code
                    // watcher below does not check the flag, so onClick checks it again.
                    if (getSmsCode().length() > 0 && agreementChecked) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    sendCodeView.setEnabled(false);
                    signInButton.setEnabled(false);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    codeEdit.setTypeface(Typeface.DEFAULT);
                } else {
                    codeEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    codeEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables sign-in when the code is non-empty and the mobile holds at least 11
                // characters, for example 11 digits and a 1-digit code.
                if (getSmsCode().length() > 0 && getMobile().length() >= 11) {
                    signInButton.setEnabled(true);
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });
    }

    private String getSmsCode() {
        return codeEdit.getText().toString();
    }

    private String getMobile() {
        return mobileEdit.getText().toString();
    }


    private void onCaptchaResult(String captchaId, String captchaData) {
        // Posting to codeEdit's message queue makes the next step run on the UI thread after the
        // dialog callback has returned.
        codeEdit.post(() -> onCaptchaVerified(captchaId, captchaData));
    }

    private void onCaptchaVerified(String captchaId, String captchaData) {
        //验证码验证成功，开始发送短信验证码
        submitMobileLogin(captchaId, captchaData);
    }

    private void submitSmsLogin() {
        Map<String, String> headers = new HashMap<>();
        headers.put("type", "sms");
        headers.put("userKey", UserKeyProvider.getUserKey());

        Map<String, String> params = new HashMap<>();
        params.put("mobile", getMobile());
        params.put("smsToken", smsToken);
        params.put("smsCode", getSmsCode());
        params.put("deviceFactory", Build.MODEL);

        presenter.loginBySms(headers, params);
    }

    /**
     * Closes the captcha dialog with state loss allowed, so it can close even after the fragment's
     * state is saved, then sends the captcha result and mobile number as headers of type
     * mobile_login.
     */
    private void submitMobileLogin(String captchaId, String captchaData) {
        if(captchaDialog != null){
            captchaDialog.dismissAllowingStateLoss();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("type", "mobile_login");
        headers.put("captchaId", captchaId);
        headers.put("captchaData", captchaData);
        headers.put("mobile", getMobile());
        presenter.loginByMobile(headers);
    }
}
