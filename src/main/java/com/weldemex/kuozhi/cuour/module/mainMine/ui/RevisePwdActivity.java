/*
 * Resets the signed-in user's password with an SMS code. The mobile field is filled from the
 * cached user and locked, and the send-code button opens a VerificationCodeDialog whose result
 * goes through requestCaptcha to the presenter's sendSmsCode. onSendCodeSuccess stores the
 * returned smsToken and starts a 60-second countdown that keeps the send button disabled. Three
 * text watchers enable the confirm button only when the code, mobile and both passwords are long
 * enough. A confirm tap then needs a valid mobile, a stored smsToken and matching passwords before
 * submitPasswordReset sends the token, the code and the encrypted password.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.endpoint.ApiUrls;
import contract.RevisePwdView;
import crypto.PasswordEncryptor;
import ui.loading.LoadingDialog;
import presenters.RevisePwdPresenter;
import ga.UserManager;
import util.ActivityHelper;
import util.PhoneValidator;
import app.util.ToastUtils;

@Route(path = "/weldemex/mine_set/revise_pwd")
public class RevisePwdActivity extends BaseToolbarActivity<RevisePwdPresenter>
        implements RevisePwdView, View.OnClickListener {
    public EditText mobileInput;
    public EditText codeInput;
    public EditText newPwdInput;
    public EditText confirmPwdInput;
    public TextView sendCodeView;
    public CheckBox newPwdToggle;
    public CheckBox confirmPwdToggle;
    public TextView confirmButton;
    public LoadingDialog loadingDialog;
    public ImageView backButton12;
    /**
     * Empty until a code send succeeds, and confirm treats empty as no code sent. Each later
     * successful send overwrites it, and nothing here clears it.
     */
    public String smsToken = "";
    /**
     * Null until the first valid send-code tap. Each such tap replaces it with a new dialog, and a
     * successful send dismisses it.
     */
    public VerificationCodeDialog verificationDialog;
    /**
     * Runs 60 s with a 1 s tick and is started only by onSendCodeSuccess. It is cancelled on a
     * successful reset and in onDestroy.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 42,700 ms left shows 42.
            sendCodeView.setText(String.format(getResources().getString(R.string.again_get_code), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            sendCodeView.setText(getResources().getString(R.string.get_code));
            // The send button comes back only if the mobile has at least 11 chars; otherwise it
            // stays disabled after the countdown ends.
            if (readMobileInput().length() >= 11) {
                sendCodeView.setEnabled(true);
            }
        }
    };

    @Override
    public RevisePwdPresenter createPresenter() {
        return new RevisePwdPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_reset_pwd;
    }

    @Override
    public void initView() {
        loadingDialog = LoadingDialog.create(context);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        codeInput = (EditText) findViewById(R.id.et_code);
        newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        newPwdToggle = (CheckBox) findViewById(R.id.cb_new_pwd);
        confirmPwdToggle = (CheckBox) findViewById(R.id.cb_confirm_pwd);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);
        backButton12 = (ImageView) findViewById(R.id.toolbar_back);

        sendCodeView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        backButton12.setOnClickListener(this);
        // The mobile comes from the cached user and cannot be edited, so the match check in
        // onClick compares the field with the same value it was filled from.
        mobileInput.setText(UserManager.INSTANCE.getUser().getPureMobile());
        mobileInput.setEnabled(false);
        // Send-code starts enabled; onSendCodeSuccess disables it, and the countdown's onFinish
        // may enable it again.
        sendCodeView.setEnabled(true);
        initListener();
    }

    @Override
    public void initData() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send_code) {
            // Send-code needs a valid format and a mobile equal to the cached user's. Either
            // failure shows a toast, and no dialog opens.
            if (PhoneValidator.isValid(readMobileInput())) {
                if (readMobileInput().equals(UserManager.INSTANCE.getUser().getPureMobile())) {
                    // Passes requestCaptcha as the dialog's callback, which receives a captcha id
                    // and captcha data.
                    verificationDialog = VerificationCodeDialog.newInstance(getSupportFragmentManager(), this::requestCaptcha);
                } else {
                    ToastUtils.show(context, "手机号不存在");
                }
            } else {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
            }
        } else if (v.getId() == R.id.btn_confirm) {
            if (PhoneValidator.isValid(readMobileInput())) {
                // A typed code is not enough on its own. Without an smsToken from a successful
                // send, confirm shows the code error toast.
                if (TextUtils.isEmpty(smsToken)) {
                    ToastUtils.show(context, getResources().getString(R.string.code_error));
                } else {
                    // This early return skips the shared tracking call at the end of the method,
                    // so it tracks the click itself first.
                    if (!readNewPwdInput().equals(readConfirmPwdInput())) {
                        ToastUtils.show(activity, getString(R.string.confirm_pwd_and_revise_pwd_different));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Reached only with a valid mobile, a stored token and equal passwords.
                    // Password length is not rechecked here; only the watchers that enable the
                    // button check it.
                    submitPasswordReset();
                }
            } else {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
            }
        } else if (v.getId() == R.id.toolbar_back) {
            // Hides the keyboard before closing the screen.
            ActivityHelper.hideSoftKeyboard(activity);
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initListener() {
        // Each eye checkbox switches its own field between plain and masked text and leaves the
        // cursor at the end. The two listeners differ only in the field and checkbox they use.
        newPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //密码文本转化为明文显示
                    newPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //保证修改界面效果
                    newPwdInput.postInvalidate();
                    //把光标移动到最后
                    Editable et = newPwdInput.getText();
                    if (et != null) {
                        Selection.setSelection(et, et.length());
                    }
                } else {
                    //密码文本转化为密文显示
                    newPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //保证修改界面效果
                    newPwdInput.postInvalidate();
                    //把光标移动到最后
                    newPwdInput.setSelection(newPwdInput.getText().length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        confirmPwdToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //密码文本转化为明文显示
                    confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //保证修改界面效果
                    confirmPwdInput.postInvalidate();
                    //把光标移动到最后
                    Editable et = confirmPwdInput.getText();
                    if (et != null) {
                        Selection.setSelection(et, et.length());
                    }
                } else {
                    //密码文本转化为密文显示
                    confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //保证修改界面效果
                    confirmPwdInput.postInvalidate();
                    //把光标移动到最后
                    confirmPwdInput.setSelection(confirmPwdInput.getText().length());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // The three watchers share one rule: confirm is enabled only when the code has at least 1
        // char, the mobile at least 11, and both passwords at least 6. For example, code '1234',
        // new 'abc123' and confirm 'abc12' leave it disabled. The locked mobile field has no
        // watcher.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (readCodeInput().length() > 0) {
                    if (readMobileInput().length() >= 11 && readNewPwdInput().length() >= 6 && readConfirmPwdInput().length() >= 6) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
        newPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (readNewPwdInput().length() >= 6 && readConfirmPwdInput().length() >= 6) {
                    if (readMobileInput().length() >= 11 && readCodeInput().length() > 0) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else {
                    confirmButton.setEnabled(false);
                }
                // Each eye checkbox is shown only while its field has text. Both password watchers
                // update both checkboxes, so an edit to either field keeps them in step.
                if (readNewPwdInput().length() > 0) {
                    newPwdToggle.setVisibility(View.VISIBLE);
                } else {
                    newPwdToggle.setVisibility(View.GONE);
                }

                if (readConfirmPwdInput().length() > 0) {
                    confirmPwdToggle.setVisibility(View.VISIBLE);
                } else {
                    confirmPwdToggle.setVisibility(View.GONE);
                }
            }
        });
        confirmPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (readNewPwdInput().length() >= 6 && readConfirmPwdInput().length() >= 6) {
                    if (readMobileInput().length() >= 11 && readCodeInput().length() > 0) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                } else {
                    confirmButton.setEnabled(false);
                }
                if (readNewPwdInput().length() > 0) {
                    newPwdToggle.setVisibility(View.VISIBLE);
                } else {
                    newPwdToggle.setVisibility(View.GONE);
                }

                if (readConfirmPwdInput().length() > 0) {
                    confirmPwdToggle.setVisibility(View.VISIBLE);
                } else {
                    confirmPwdToggle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sends mobile, captchaId and captchaData in one map, and also passes the mobile on its own.
     */
    private void requestCaptcha(String captchaId, String captchaData) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", readMobileInput());
        map.put("captchaId", captchaId);
        map.put("captchaData", captchaData);
        this.presenter.sendSmsCode(readMobileInput(), map);
    }

    public final String readConfirmPwdInput() {
        return confirmPwdInput.getText().toString();
    }

    public final String readNewPwdInput() {
        return newPwdInput.getText().toString();
    }

    private String readCodeInput() {
        return codeInput.getText().toString();
    }

    private String readMobileInput() {
        return mobileInput.getText().toString();
    }

    /**
     * Dismisses the loading dialog after the base error handling.
     */
    @Override
    public void showError(String errorTips) {
        super.showError(errorTips);
        loadingDialog.dismiss();
    }

    public final void submitPasswordReset() {
        // Only the new password is sent; the confirm field is used just for the equality check in
        // onClick.
        Map<String, String> passwordMap = new HashMap<>();
        passwordMap.put("smsToken", smsToken);
        passwordMap.put("smsCode", readCodeInput());
        // The new password is encrypted by PasswordEncryptor with the current API host as its
        // second argument, so the map never holds the plain password.
        passwordMap.put("encrypt_password", PasswordEncryptor.encrypt(readNewPwdInput(), ApiUrls.getCurrentHost()));
        this.presenter.resetPassword(readMobileInput(), passwordMap);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        ToastUtils.show(context, errorMessage);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(context, message);
    }

    @Override
    public void onSendCodeSuccess(BaseEntity<CodeSmsBean> codeSmsBean) {
        if (verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        sendCodeView.setEnabled(false);
        countDownTimer.start();
        ToastUtils.show(context, getResources().getString(R.string.send_code_success));
        // Each success replaces the token, so a later confirm uses the token from the latest send.
        smsToken = codeSmsBean.getData().getSmsToken();
    }

    @Override
    public void onUpdatePwdSuccess(BaseEntity<UserBean> baseEntity) {
        ToastUtils.show(context, getResources().getString(R.string.update_pwd_success));
        // Stops the countdown before closing, so no more ticks update the send view.
        countDownTimer.cancel();
        finish();
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // Stops ticks and onFinish from updating views after the screen is destroyed, which
        // matters when it closes without a successful reset.
        countDownTimer.cancel();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    /**
     * The monitor's pre and post hooks bracket each super lifecycle call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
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
