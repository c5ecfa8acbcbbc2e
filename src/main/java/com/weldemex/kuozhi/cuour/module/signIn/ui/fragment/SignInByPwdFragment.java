/*
 * Password sign-in screen. Two text watchers keep the sign-in button enabled only while the mobile
 * field holds at least 11 characters and the password at least 6, and a checkbox toggles password
 * masking. A tap on the button hides the keyboard, then must pass a click throttle, the agreement
 * flag and a phone-format check before submitLogin builds headers and a key-sorted, signed
 * parameter map for the presenter. The presenter reports back through onSignInSuccess or
 * onLoginFailed. The agreement flag arrives as a bus message, and a WeChat icon starts a separate
 * third-party authorization.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.view.ESClearEditText;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import af.SignInPresenterImpl;

import provider.UserKeyProvider;

import event.EventMessage;

import bus.MessageBus;

import ga.UserManager;

import app.util2.ClickThrottle;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import app.endpoint.ApiUrls;

import app.util3.HashUtil;
import util.PhoneValidator;
import app.util.ToastUtils;

import crypto.PasswordEncryptor;

import im.ImSessionManager;

import ui.loading.LoadingDialog;

import ye.SignInPresenter;
import ye.SignInView;

public class SignInByPwdFragment extends BaseToolbarFragment<SignInPresenter> implements View.OnClickListener,
        SignInView {
    public ESClearEditText mobileEdit;
    public ESClearEditText passwordEdit;
    public TextView forgetPwdText;
    public Button signInButton;
    public CheckBox showPwdCheckBox;
    public ImageView wechatIcon;
    public LoadingDialog loadingDialog;
    /**
     * Set only by message code 10001 in onReceiveMessage; while false, onClick refuses to submit
     * even if the button is enabled.
     */
    public boolean agreementChecked = false;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signin_by_pwd, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mobileEdit = view.findViewById(R.id.et_mobile);
        passwordEdit = view.findViewById(R.id.et_pwd);
        showPwdCheckBox = view.findViewById(R.id.cb_pwd_switch);
        signInButton = view.findViewById(R.id.btn_signin);
        forgetPwdText = view.findViewById(R.id.tv_forget_pwd);
        // Created once here and reused: shown by showToast, dismissed by onSignInSuccess or
        // onLoginFailed.
        loadingDialog = LoadingDialog.create(activity);
        wechatIcon = view.findViewById(R.id.iv_wechat);

        signInButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        wechatIcon.setOnClickListener(this);

        // Listeners are attached after every view field above is assigned, because the watchers
        // read mobileEdit, passwordEdit, showPwdCheckBox and signInButton.
        initListener();
    }

    private void initListener() {
        //显示/隐藏密码
        showPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //显示密码
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.postInvalidate();
                Editable pEdit = passwordEdit.getText();
                if (pEdit != null) {
                    Selection.setSelection(pEdit, pEdit.length());
                }
            } else {
                //隐藏密码
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEdit.postInvalidate();
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        });

        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field is drawn at 14sp regular and any text at 16sp bold, so the style
                // only flips when the field goes from empty to one character or back.
                if (charSequence.length() == 0) {//还原默认大小
                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    mobileEdit.setTypeface(Typeface.DEFAULT);
                } else {//剩余用输入大小显示
                    mobileEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    mobileEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling rule shared with the password watcher and onReceiveMessage. For
                // example, mobile 13800000000 (11 chars) with password abc12 (5 chars) stays
                // disabled, and typing a sixth password character enables it. Only length is
                // checked here; the format is checked at click time by PhoneValidator.
                if (readMobile().length() >= 11) {//中国大陆手机号码11位就够了
                    if (readPassword().length() >= 6) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {//还原默认大小
                    passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    passwordEdit.setTypeface(Typeface.DEFAULT);
                } else {//剩余用输入大小显示
                    passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    passwordEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The show-password toggle is visible only while the password has at least one
                // character.
                if (readPassword().length() > 0) {
                    showPwdCheckBox.setVisibility(View.VISIBLE);
                } else {
                    showPwdCheckBox.setVisibility(View.GONE);
                }
                // Same rule as the mobile watcher, with the tests in the other order; the result
                // is identical.
                if (readPassword().length() >= 6) {
                    if (readMobile().length() >= 11) {//中国大陆手机号码11位就够了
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

    /**
     * Returns the raw, untrimmed text, so spaces count toward the 11 and 6 length thresholds.
     */
    private String readMobile() {
        return mobileEdit.getText().toString();
    }

    private String readPassword() {
        return passwordEdit.getText().toString();
    }

    private void loginWithWechat() {
        // Requests the WeChat account info; the result arrives asynchronously on the listener
        // below.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
                Log.i("AAAAAA", data.keySet().toString());
                // On completion the host activity is closed; the returned data is only logged by
                // its keys and is not passed to the presenter.
                getActivity().finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * 提交登录
     */
    private void submitLogin() {
        Map<String, String> headers = new HashMap<>();
        // Headers select the password login type and carry the key from UserKeyProvider.
        headers.put("type", "passwordtwo");
        headers.put("userKey", UserKeyProvider.getUserKey());
        //接口参数
        TreeMap<String, String> params = new TreeMap<>();
        params.put("mobile", readMobile());
        // The encryptor receives the password followed by the mobile, e.g. abc123 and 13800000000
        // give abc12313800000000, with the current API host as its second argument.
        params.put("encrypt_password", PasswordEncryptor.encrypt(readPassword() + readMobile(), ApiUrls.getCurrentHost()));
        params.put("deviceFactory", Build.MODEL);
        // Unix time in seconds, e.g. 12345678 ms becomes 12345.
        params.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        // sign is computed before it is inserted, so it covers only the four entries above and not
        // itself.
        params.put("sign", signParams(params));

        // The loading dialog is later dismissed by onSignInSuccess or onLoginFailed.
        presenter.signIn(headers, params);
    }

    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        // Every toast from the base view also shows the loading dialog.
        loadingDialog.show();
    }

    @Override
    public SignInPresenter createPresenter() {
        // The presenter receives this fragment as its SignInView, which is how onSignInSuccess and
        // onLoginFailed get called.
        return new SignInPresenterImpl(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The keyboard is hidden before any check, so it closes even when submission is refused.
        if (v.getId() == R.id.btn_signin) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(mobileEdit.getWindowToken(), 0); //强制隐藏键盘

            // Each early return tracks the click itself, because it skips the tracking call at the
            // end; every path tracks exactly once.
            if (!ClickThrottle.getInstance().tryAcquire()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!agreementChecked) {
                ToastUtils.show(context, "请先勾选同意「用户服务协议」");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The format check is separate from the length gate, so an 11-character string can
            // still fail here.
            if (!PhoneValidator.isValid(mobileEdit.getText().toString())) {
                ToastUtils.show(context, getResources().getString(R.string.mobile_format_error));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            submitLogin();
        } else if (v.getId() == R.id.tv_forget_pwd) {
            // Opens the password-recovery route through ARouter, with the host activity as the
            // navigation context.
            ARouter.getInstance().build("/weldemex/recover_pwd").navigation(activity);
        } else if (v.getId() == R.id.iv_wechat) {
            loginWithWechat();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        if (message.getCode() == 10001) {
            // The message data must be a non-null Boolean, since the cast unboxes it.
            agreementChecked = (Boolean) message.getData();
            // Re-applies the same length rule as the text watchers; the agreement flag itself is
            // only enforced in onClick.
            if (readPassword().length() >= 6 && readMobile().length() >= 11) {
                signInButton.setEnabled(true);
            } else {
                signInButton.setEnabled(false);
            }
        }
    }


    @Override
    public void onSignInSuccess(BaseEntity<UserBean> data) {
        // The IM login runs first with the returned user id and token. The remaining steps run
        // inside its callback whatever success and err report, so the user is saved and the
        // activity closed either way.
        ImSessionManager.INSTANCE.login(data.getData().getId(), data.getData().getToken(), (success, err) -> {
            ToastUtils.show(context, getString(R.string.signin_success));
            UserManager.INSTANCE.saveUser(data.getData());
            // Event code 20 is posted after the user is saved, so receivers can read the stored
            // user.
            MessageBus.getDefault().post(new EventMessage<>(20));
            activity.finish();
            loadingDialog.dismiss();

            // The callback must return a value, here null.
            return null;
        });
    }

    @Override
    public void showError(String err) {
        super.showError(err);
    }

    @Override
    public void onLoginFailed(String error) {
        // Shows the presenter's error text and dismisses the dialog so the form can be retried.
        ToastUtils.show(context, error);
        loadingDialog.dismiss();
    }

    /**
     * Builds a fixed prefix followed by "&value" for each entry in key order, then digests the
     * result with HashUtil. With the TreeMap from submitLogin the order is deviceFactory,
     * encrypt_password, mobile, timestamp, so the input is prefix&model&cipher&mobile&seconds.
     * Keys themselves are not included, so reordering keys changes the signature.
     */
    private String signParams(TreeMap<String, String> map) {

        StringBuffer res = new StringBuffer();
        res.append("YOUR_SIGN_SALT");
        for (Map.Entry<String, String> item : map.entrySet()) {
            res.append("&").append(item.getValue());
        }

        return HashUtil.digest(res.toString());
    }
}
