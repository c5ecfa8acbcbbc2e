/*
 * Runs the second step of changing the phone number: the user types a new number and confirms it
 * by an SMS code, and the server decides whether that number already belongs to an account. A
 * send-code click checks the format and opens a VerificationCodeDialog, whose callback requests an
 * SMS through sendCodeWithCaptcha. onNewCodeSent then starts a 60 second countdown and keeps the
 * smsToken. Confirm passes the number, code and token to checkRepeatPhone, and onCheckRepeatResult
 * either goes straight to updatePhone or first asks whether to merge accounts. After a successful
 * update, a dialog sends the user to sign in and closes this screen. The countingDown flag is
 * shared by the countdown and the text watchers so typing cannot re-enable sending mid-countdown.
 */
package com.weldemex.kuozhi.cuour.module.editphone.ui;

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
import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.commonlib.view.dialog.SuperNoTitleDialog;
import com.weldemex.commonlib.view.dialog.SureNoTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckPhoneBean;
import com.weldemex.kuozhi.cuour.module.editphone.bean.RepeatPhoneBean;
import com.weldemex.kuozhi.cuour.module.signIn.bean.CodeSmsBean;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import contract.UpdatePhoneView;
import event.EventMessage;
import presenter.UpdatePhonePresenter;
import util.PhoneValidator;
import app.util.ToastUtils;

@Route(path = "/weldemex/mine_set/update_phone")
public class UpdatePhoneNumberActivity extends BaseToolbarActivity<UpdatePhonePresenter> implements View.OnClickListener, UpdatePhoneView {

    public EditText mobileInput, codeInput;
    public TextView sendCodeButton, confirmButton;
    /**
     * Token from the last SMS send, sent as sms_token to the repeat check; empty until a send
     * returns a non-null entity.
     */
    public String smsToken = "";
    /**
     * Overwritten by each repeat-check result whose token is non-null.
     */
    public String repeatToken = "";
    public VerificationCodeDialog verificationDialog;
    /**
     * True from a successful send until the countdown finishes; the mobile watcher reads it to
     * keep sending disabled meanwhile.
     */
    private boolean countingDown = false;
    /**
     * Resend countdown of 60000 ms in 1000 ms steps, cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds by integer division, e.g. 42700 ms left shows as 42.
            sendCodeButton.setText(String.format(
                    UpdatePhoneNumberActivity.this.getResources().getString(R.string.again_get_code), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText(UpdatePhoneNumberActivity.this.getResources().getString(R.string.get_code));
            // Cleared before the length check so that later edits to the number can enable sending
            // again.
            countingDown = false;
            // A 10 character number leaves the button disabled until the mobile watcher sees 11.
            if (getMobileText().length() >= 11) {
                sendCodeButton.setEnabled(true);
            }
        }
    };


    @Override
    public void initData() {

    }

    @Override
    public UpdatePhonePresenter createPresenter() {
        return new UpdatePhonePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kt_activity_update_phone_number;
    }

    @Override
    public void initView() {
        setTitle2("修改手机号");
        mobileInput = findViewById(R.id.et_mobile);
        codeInput = findViewById(R.id.et_code);
        sendCodeButton = findViewById(R.id.tv_send_code);
        confirmButton = findViewById(R.id.btn_confirm);

        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Unlike the first step, the number field is neither filled nor locked here; both watchers
        // set the buttons from what is typed.
        bindTextWatchers();
    }

    @Override
    public void onSendNewCodeError(String errorMessage) {
        ToastUtils.show(activity, errorMessage);
    }

    @Override
    public void onCheckRepeatError(String errorMessage) {
        ToastUtils.show(activity, errorMessage);
    }

    @Override
    public void onUpdatePhoneSuccess(CheckPhoneBean entity) {
        // Its only button opens the sign-in route, finishes this screen, then dismisses itself;
        // back key and outside touch cannot close it.
        new SuperNoTitleDialog()
                .setMessage("修改成功，请重新去登录")
                .setButtonText("好的，去登录")
                .setOnButtonClickListener(new SuperNoTitleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(SuperNoTitleDialog dialog, View view) {
                        ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                        finish();
                        dialog.dismiss();
                    }
                })
                .setBackKeyDismissable(false)
                .setCancelOnOutsideTouch(false)
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public void onUpdatePhoneError(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void onNewCodeSent(BaseEntity<CodeSmsBean> entity) {
        if (this.verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        // As in the first step, the countdown starts even for a null entity, which then leaves
        // smsToken unchanged.
        sendCodeButton.setEnabled(false);
        // Set before the timer starts so the mobile watcher cannot re-enable sending during the
        // countdown.
        countingDown = true;
        countDownTimer.start();
        ToastUtils.show(context, getResources().getString(R.string.send_code_success));
        if (entity == null) {
            return;
        }
        this.smsToken = entity.getData().getSmsToken();
    }

    @Override
    public void onCheckRepeatResult(RepeatPhoneBean entity) {
        // A null result does nothing, so no update request is made.
        if (entity != null) {
            // A null token keeps the earlier repeatToken rather than clearing it.
            if (entity.getData().getRepeatToken() != null) {
                this.repeatToken = entity.getData().getRepeatToken();
            }
            // When the number already exists, the merge dialog must be accepted before updatePhone
            // runs; choosing no only closes the dialog and leaves the screen as it is.
            if (entity.getData().isRepeat()) {
                BaseDialogFragment dialog = new SureNoTitleDialog()
                        .setContent("新账号已存在，是否合并账号？")
                        .setButtonTexts("是", "否").setOnChoiceListener(new SureNoTitleDialog.OnChoiceListener() {
                            @Override
                            public void onPositiveClick(SureNoTitleDialog dialog, View view) {
                                // Both branches pass the token read from the result itself, which
                                // may be null, not the repeatToken field.
                                submitMergeWithToken(entity.getData().getRepeatToken());
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick(SureNoTitleDialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                dialog.setBackKeyDismissable(false);
                dialog.setCancelOnOutsideTouch(false);
                dialog.showDialog(getSupportFragmentManager());
            } else {
                // A number not yet in use goes to the update at once, with no dialog.
                submitMergeWithToken(entity.getData().getRepeatToken());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        UpdatePhoneNumberActivity activity = this;
        int i = v.getId();
        if (i == R.id.tv_send_code) {
            // Only the format is checked; unlike the first step, there is no match against a
            // stored number.
            if (!PhoneValidator.isValid(getMobileText())) {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            } else {
                // The dialog's callback passes the captcha id and data on to sendCodeWithCaptcha
                // through the captured local reference.
                verificationDialog = VerificationCodeDialog.newInstance(getSupportFragmentManager(), (id, code) -> activity.sendCodeWithCaptcha(id, code));
            }
        } else if (i == R.id.btn_confirm) {
            // Confirm goes to the repeat check first, not straight to the update.
            submitPhoneChange();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        if (message.getCode() == 20) {
            finish();
        }
    }

    /* 发送手机号 */
    private void sendCodeWithCaptcha(String captchaId, String captchaData) {
        HashMap<String, String> options = new HashMap<String, String>();
        // Same type value as the first step's request; the number is read when the captcha is
        // solved, so it is whatever the field holds then.
        options.put("type", "mobile_login");
        options.put("mobile", mobileInput.getText().toString());
        options.put("captchaId", captchaId);
        options.put("captchaData", captchaData);
        presenter.sendNewPhoneSmsCode(options);
    }

    /* 重设手机号 */
    public final void submitPhoneChange() {
        // No empty check here: the repeat check is requested with whatever the fields hold, and
        // smsToken may still be empty.
        HashMap<String, String> options = new HashMap<String, String>();
        options.put("mobile", mobileInput.getText().toString());
        options.put("sms_code", codeInput.getText().toString());
        options.put("sms_token", smsToken);
        presenter.checkRepeatPhone(options);
    }

    public final void submitMergeWithToken(String repeatToken) {
        // Skips the update without notice when either field is empty; it sends repeatToken instead
        // of sms_token, so the token from the repeat check carries the change.
        if (!TextUtils.isEmpty(mobileInput.getText().toString()) && !TextUtils.isEmpty(codeInput.getText().toString())) {
            HashMap<String, String> options = new HashMap<String, String>();
            options.put("mobile", mobileInput.getText().toString());
            options.put("sms_code", codeInput.getText().toString());
            options.put("repeatToken", repeatToken);
            presenter.updatePhone(options);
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
        // Cancelling stops any callback from writing to the button or countingDown after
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

    private void bindTextWatchers() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after each change to the number and sets both buttons, since confirm also
            // depends on the number's length.
            @Override
            public void afterTextChanged(Editable editable) {
                // Outside the countdown, send is enabled on length alone; the format is checked by
                // isMobile when the button is clicked.
                if (getMobileText().length() >= 11 && !countingDown) {
                    sendCodeButton.setEnabled(true);
                } else {
                    sendCodeButton.setEnabled(false);
                }
                // Confirm needs at least 11 characters in the number and at least 2 in the code;
                // e.g. 11 and 1 keeps it disabled.
                if (getMobileText().length() >= 11 && getCodeText().length() > 1) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same confirm rule as the mobile watcher, so the button reflects both fields
                // whichever one changed last.
                if (getCodeText().length() > 1 && getMobileText().length() >= 11) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
    }
}
