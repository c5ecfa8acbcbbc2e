/*
 * Runs the first step of changing the account phone number, in which the current number must be
 * confirmed by an SMS code before the update screen opens. The number comes from UserManager and
 * is locked. A send-code click checks the number's format and that it matches the stored one. It
 * then opens a VerificationCodeDialog whose callback calls sendCodeWithCaptcha, which asks the
 * presenter for an SMS. The presenter answers through onSendCodeSuccess, which starts a 60 second
 * resend countdown and keeps the returned smsToken. Confirm then sends the number, the code and
 * that token to checkPhone; success routes to the update screen, and an EventMessage with code 20
 * closes this one.
 */
package com.weldemex.kuozhi.cuour.module.editphone;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.dialog.SuperNoTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import contract.CheckPhoneView;
import event.EventMessage;
import presenter.CheckPhonePresenter;
import ga.UserManager;
import util.PhoneValidator;
import app.util.ToastUtils;

/**
 * 修改手机 第一步验证
 **/
@Route(path = "/weldemex/mine_set/check_phone")
public class CheckPhoneActivity extends BaseToolbarActivity<CheckPhonePresenter> implements View.OnClickListener, CheckPhoneView {

    public EditText mobileInput, codeInput;
    public TextView sendCodeButton, confirmButton, phoneTipsView;
    /**
     * Token from the last successful SMS send, sent back as sms_token when the code is checked; it
     * stays empty until a send returns a non-null entity.
     */
    public String smsToken = "";
    /**
     * Captcha dialog of the latest send-code click, dismissed once the SMS send succeeds.
     */
    public VerificationCodeDialog verificationDialog;
    /**
     * Created on the first tips click and reused afterwards, reconfigured each time it is shown.
     */
    public SuperNoTitleDialog tipsDialog;
    /**
     * Resend countdown of 60000 ms in 1000 ms steps, started by onSendCodeSuccess and cancelled in
     * onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds by integer division, e.g. 59400 ms left displays as 59.
            sendCodeButton.setText(String.format(CheckPhoneActivity.this.getResources().getString(R.string.again_get_code), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(CheckPhoneActivity.this.getResources().getString(R.string.get_code));
            // Re-enables sending only when the field holds at least 11 characters; the field is
            // filled from the stored user and locked, so this rests on that stored number.
            if (getMobileText().length() >= 11) {
                sendCodeButton.setEnabled(true);
            }
        }
    };


    @Override
    public void initData() {

    }

    @Override
    public CheckPhonePresenter createPresenter() {
        return new CheckPhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void initView() {
        setTitle2("安全验证");
        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        confirmButton = findViewById(R.id.btn_confirm);
        phoneTipsView = findViewById(R.id.tv_phone_tips);

        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        phoneTipsView.setOnClickListener(this);

        // The field holds the logged-in user's number and cannot be edited, so a code can only go
        // to the number on record.
        mobileInput.setText(UserManager.INSTANCE.getUser().getPureMobile());
        mobileInput.setEnabled(false);
        // Sending starts enabled; onSendCodeSuccess disables it and the countdown's onFinish
        // restores it.
        sendCodeButton.setEnabled(true);

        bindCodeTextWatcher();
    }

    @Override
    public void onSendCodeError(String errorMessage) {
        ToastUtils.show(context, errorMessage);
    }

    @Override
    public void onCheckPhoneError(String errorMessage) {
        ToastUtils.show(activity, errorMessage);
    }

    @Override
    public void onCheckPhoneSuccess(CheckPhoneBean entity) {
        // Opens the second step without finishing this screen; it closes later on an EventMessage
        // with code 20.
        ARouter.getInstance().build("/weldemex/mine_set/update_phone").navigation(activity);
    }

    @Override
    public void onSendCodeSuccess(BaseEntity<CodeSmsBean> entity) {
        // dismissAllowingStateLoss avoids an exception if the reply arrives after the activity's
        // state was saved.
        if (this.verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        // The button is disabled and the countdown started before the null check, so a null entity
        // still starts the 60 second wait but leaves smsToken unchanged.
        sendCodeButton.setEnabled(false);
        countDownTimer.start();
        ToastUtils.show(context, getResources().getString(R.string.send_code_success));
        if (entity == null) {
            return;
        }
        this.smsToken = entity.getData().getSmsToken();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Local reference captured by the captcha callback below.
        CheckPhoneActivity activity = this;
        int i = view.getId();
        if (i == R.id.tv_send_code) {
            // Each early return calls trackViewOnClick itself, so every click is reported once
            // whichever branch runs.
            if (!PhoneValidator.isValid(getMobileText())) {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else if (!getMobileText().equals(UserManager.INSTANCE.getUser().getPureMobile())) {
                ToastUtils.show(context, "手机号不存在");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            } else {
                // The dialog's callback hands the captcha id and data to sendCodeWithCaptcha,
                // which triggers the SMS request.
                verificationDialog = VerificationCodeDialog.newInstance(getSupportFragmentManager(), (id, code) -> activity.sendCodeWithCaptcha(id, code));
            }
        } else if (i == R.id.btn_confirm) {
            submitPhoneVerification();
        } else if (i == R.id.tv_phone_tips) {
            if (tipsDialog == null) {
                tipsDialog = new SuperNoTitleDialog();
            }
            tipsDialog.setMessage("请联系班主任修改手机号！");
            tipsDialog.setButtonText("知道了");
            // The tips dialog cannot be closed by back key or outside touch, only by its button.
            tipsDialog.setBackKeyDismissable(false);
            tipsDialog.setCancelOnOutsideTouch(false);
            tipsDialog.setOnButtonClickListener(new SuperNoTitleDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(SuperNoTitleDialog dialog, View view) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.showDialog(getSupportFragmentManager());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Code 20 closes this screen; other codes are handled only by the base class.
        if (message.getCode() == 20) {
            finish();
        }
    }

    /* 发送手机号 */
    public final void sendCodeWithCaptcha(String captchaId, String captchaData) {
        HashMap<String, String> options = new HashMap<String, String>();
        // Request fields for the SMS send: the type value, the number, and the captcha result from
        // VerificationCodeDialog.
        options.put("type", "mobile_login");
        options.put("mobile", getMobileText());
        options.put("captchaId", captchaId);
        options.put("captchaData", captchaData);
        presenter.sendSmsCode(options);
    }

    /* 校验手机验证码 */
    public final void submitPhoneVerification() {
        // Does nothing when either field is empty; smsToken is sent as is, empty if no send has
        // succeeded.
        if (!TextUtils.isEmpty(mobileInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString())) {
            HashMap<String, String> options = new HashMap<String, String>();
            options.put("mobile", mobileInput.getText().toString());
            options.put("sms_code", codeInput.getText().toString());
            options.put("sms_token", smsToken);
            presenter.checkPhone(options);
        }
    }

    private String getCodeText() {
        return codeInput.getText().toString();
    }

    private String getMobileText() {
        return mobileInput.getText().toString();
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // Cancelling stops any further tick or finish callback from touching the button after
        // destruction.
        countDownTimer.cancel();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call between the monitor's pre and post
        // callbacks, so the monitor sees both the start and the end of each step.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    public final void bindCodeTextWatcher() {
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm enables at two or more characters, so a single character leaves it
                // disabled; the number is not checked here since its field is locked.
                if (getCodeText().length() > 1) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
    }
}
