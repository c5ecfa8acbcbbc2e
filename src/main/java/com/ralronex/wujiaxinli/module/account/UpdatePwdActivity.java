/*
 * Lets a logged-in user change their password using an SMS code. Tapping the send-code label opens
 * a captcha dialog. Its result goes to sendCode, which builds the SMS request for the presenter.
 * onCodeSent closes that dialog and starts a 60-second countdown that keeps the label disabled.
 * onUpdate checks the new password and code, then submits them, and closes the screen on success.
 */
package com.ralronex.wujiaxinli.module.account;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.common.verification.VerificationCodeDialog;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.edit.ESClearEditText;
import com.ralronex.wujiaxinli.module.login.bean.CodeSmsBean;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import contract.UpdatePwdView;
import app.util3.AesUtil;
import app.error.ApiException;
import app.rx.scheduler.MainScheduler;
import app.rx.observer.CommonSubscriber;
import presenter.UpdatePwdPresenter;
import app.net.PwdUpdateRequest;
import app.rx.scheduler.IoScheduler;
import app.util.ToastUtils;
import app.util.UserSession;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/wujia/mine/accountPwd")
public class UpdatePwdActivity extends BaseToolbarActivity<UpdatePwdPresenter> implements UpdatePwdView {

    public TextView mobileView;
    public TextView sendCodeView;
    public ESClearEditText confirmPwdEdit;
    public ESClearEditText codeEdit;
    public CountDownTimer mTimer;
    public UserBean mUserBean;
    public VerificationCodeDialog verificationDialog;


    @Override
    public UpdatePwdPresenter createPresenter() {
        return new UpdatePwdPresenter(this);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showShortToast(context, message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_pwd;
    }

    @Override
    public void initData() {
        // Counts down 60000 ms in 1000 ms ticks. For example, a tick at 42000 ms left shows 42 in
        // the label. The label stays disabled until onFinish restores its text and enables it.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(String.format(getResources().getString(R.string.again_get_code),
                        millisUntilFinished / 1000));
                sendCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                sendCodeView.setText(getResources().getString(R.string.get_code));
                sendCodeView.setEnabled(true);
            }
        };

        mUserBean = UserSession.getUserBean(this);
        // Needs initView to have bound mobileView first. With no stored user, the mobile field is
        // left empty.
        if (mUserBean != null) {
            mobileView.setText(mUserBean.getMobile());
        }
    }

    @Override
    public void initView() {
        setTitle3("修改密码");
        mobileView = findViewById(R.id.tv_mobile);
        sendCodeView = findViewById(R.id.tv_send_code);
        confirmPwdEdit = findViewById(R.id.confirmEditText);
        codeEdit = findViewById(R.id.codeEditText);
        sendCodeView.setOnClickListener(this::onSendCodeClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            // Cancels the timer so its ticks stop once the activity is destroyed.
            mTimer.cancel();
        }
    }

    @Override
    public void onUserLoaded(BaseEntity<UserBean> result) {

    }

    @Override
    public void onSendCodeFailed(ApiException e) {
    }

    @Override
    public void onCodeSent(BaseEntity<CodeSmsBean> result) {
        if (verificationDialog != null) {
            verificationDialog.dismissAllowingStateLoss();
        }
        // The countdown starts only after a successful send, not on the click, so a failed send
        // leaves the label usable.
        mTimer.start();
        ToastUtils.showShortToast(context, getResources().getString(R.string.send_code_success));
    }

    @SensorsDataInstrumented
    public final void onSendCodeClick(View v) {
        // The reference is kept so onCodeSent can dismiss this dialog. sendCode receives the
        // captcha id and data the dialog collects.
        verificationDialog = VerificationCodeDialog.newInstance(getSupportFragmentManager(), this::sendCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final void sendCode(String captchaId, String captchaData) {
        // With no stored user there is no phone number, so no request is made.
        if (mUserBean == null) {
            return;
        }
        String phone = mUserBean.getMobile();
        // 解密手机号，失败时使用原手机号
        try {
            // Tries to decrypt the stored encrypted mobile with a fixed key. The result is decoded
            // with the platform default charset. If anything throws, phone keeps the plain mobile
            // read above.
            byte[] decryptPhone = AesUtil.decrypt(
                    mUserBean.getMobileAes(), "YOUR-16-BYTE-KEY".getBytes(StandardCharsets.UTF_8));
            phone = new String(decryptPhone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("captchaId", captchaId);
        params.put("captchaData", captchaData);
        params.put("codeType", "4");
        params.put("phone", phone);
        // The request carries the captcha id, captcha answer, codeType "4" and the phone resolved
        // above.
        presenter.requestSmsCode(params);
    }

    public void onUpdate(View view) {
        String pwdText = confirmPwdEdit.getText().toString();
        String codeText = codeEdit.getText().toString();
        // Length is checked before the code. A five-character password like "12345" is rejected
        // even when the code is filled, while "123456" passes.
        if (pwdText.length() < 6) {
            ToastUtils.showShortToast(context, "密码不能小于6位");
            return;
        }
        // An empty code is rejected here, so the request never goes out without one.
        if (TextUtils.isEmpty(codeText)) {
            ToastUtils.showShortToast(context, "请输入验证码");
            return;
        }

        new PwdUpdateRequest()
                .updatePassword("3", pwdText, codeText)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> {

                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> {

                })
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        ToastUtils.showShortToast(context, "修改成功");
                        UpdatePwdActivity.this.finish();
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        // On error the form stays open with its input, and only the server message
                        // is shown.
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }
                });

    }
}
