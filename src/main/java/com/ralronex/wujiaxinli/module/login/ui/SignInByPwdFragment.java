package com.ralronex.wujiaxinli.module.login.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.view.edit.ESClearEditText;
import com.ralronex.wujiaxinli.module.login.LoginActivity;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ClickGuard;
import app.util.ClickTracker;
import app.util.ToastUtils;
import util.PhoneValidator;

import ui.loading.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import contract.LoginView;

import presenter.LoginPresenter;

import app.error.ApiException;

/**
 * Password sign-in screen. Sign-in results are passed to the host LoginActivity with the tag
 * "psw", and the host is expected to be a LoginActivity.
 */
public class SignInByPwdFragment extends BaseToolbarFragment<LoginPresenter> implements View.OnClickListener, LoginView {

    private Button signInButton;
    private ESClearEditText mobileInput;
    private ESClearEditText passwordInput;
    private CheckBox pwdSwitch;
    private TextView forgetPwdText;
    /**
     * Nothing in this class changes this field. It is an extra condition in both enable checks, so
     * setting it to false keeps the button disabled.
     */
    private boolean submitAllowed = true;

    private LoadingDialog loadingDialog;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.qb_fragment_signin_by_pwd, viewGroup, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mobileInput = (ESClearEditText) view.findViewById(R.id.et_mobile);
        passwordInput = (ESClearEditText) view.findViewById(R.id.et_pwd);
        pwdSwitch = (CheckBox) view.findViewById(R.id.cb_pwd_switch);
        signInButton = (Button) view.findViewById(R.id.btn_signin);
        forgetPwdText = (TextView) view.findViewById(R.id.tv_forget_pwd);
        loadingDialog= LoadingDialog.create(activity);
        ClickTracker.showKeyboard(context, mobileInput);
        signInButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        initListener();

    }

    private void initListener() {
        pwdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordInput.postInvalidate();

                    // Moves the cursor to the end of the password after it becomes visible. The
                    // null check covers a field with no Editable.
                    Editable pwdText = passwordInput.getText();
                    if (pwdText != null) {
                        Selection.setSelection(pwdText, pwdText.length());
                    }

                } else {

                    // Masks the password again and keeps the cursor at the end, as in the other
                    // branch.
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.postInvalidate();
                    passwordInput.setSelection(passwordInput.getText().length());

                }
                // Runs after either branch, so each toggle is reported exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field uses 14sp regular text. Any content switches it to 16sp bold. The
                // size changes as soon as the first character is typed or the last one is deleted.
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
                // Sign-in is enabled only when the phone has at least 11 characters, the password
                // has at least 6, and submitAllowed is true. The password watcher repeats this
                // check because an edit in either field can change the result. For example, an
                // 11-digit phone with a 5-character password leaves the button disabled.
                if (getPhone().length() >= 11) {
                    if (getPassword().length() >= 6&&submitAllowed) {
                        signInButton.setEnabled(true);
                    } else {
                        signInButton.setEnabled(false);
                    }
                } else {
                    signInButton.setEnabled(false);
                }
            }
        });


        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    passwordInput.setTypeface(Typeface.DEFAULT);
                } else {
                    passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The show/hide switch is visible only while the password is not empty.
                if (passwordInput.getText().toString().length() > 0) {
                    pwdSwitch.setVisibility(View.VISIBLE);
                } else {
                    pwdSwitch.setVisibility(View.GONE);
                }

                // Same rule as the phone watcher, checked in the other order. Both must stay in
                // step or the button state will depend on which field was edited last.
                if (getPassword().length() >= 6) {
                    if (getPhone().length() >= 11&&submitAllowed) {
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
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_signin) {
                // A repeated tap returns early, so the tracking call is made here. Otherwise the
                // tap would not be reported, because the report at the end is skipped.
                if (ClickGuard.getInstance().isDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (getActivity() != null) {
                    ClickTracker.hideKeyboard(getActivity());
                }
                // The mobile format is checked before the agreement. An invalid number shows only
                // the format toast, and the agreement is not looked at.
                if (PhoneValidator.isValid(mobileInput.getText().toString())) {
                    // This cast requires the host to be a LoginActivity.
                    LoginActivity activity = (LoginActivity) getActivity();

                    if (!activity.isAgreementChecked()) {
                        activity.shakeAgreementLayout();
                        ToastUtils.showShortToast(context, "请阅读同意用户协议");
                    } else {
                        submitLogin();
                    }
                } else {

                    ToastUtils.showShortToast(context, getResources().getString(R.string.mobile_format_error));
                }
        } else if (id == R.id.tv_forget_pwd) {
                ARouter.getInstance().build("/weldemex/recover_pwd").navigation(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private String getPhone() {
        return (mobileInput.getText().toString());
    }

    private String getPassword() {
        return (passwordInput.getText().toString());
    }

    /**
     * The password is sent under the key "info", next to the phone and loginType "1".
     */
    private void submitLogin() {

        Map<String, String> params = new HashMap<>();
        params.put("loginType", "1");
        params.put("phone", getPhone());
        params.put("info", getPassword());
        presenter.login(params);
    }

    @Override
    public void onLoginSuccess(BaseEntity<UserBean> baseEntity) {
        ((LoginActivity) getActivity()).fetchUserInfoAndLogin(baseEntity.getData(), "psw");
    }

    @Override
    public void onLoginFailed(ApiException exception) {
        ((LoginActivity) getActivity()).handleLoginError("psw", exception);
    }


    @Override
    public void showLoading(String msg) {
        // The dialog is shown in addition to whatever the base class does, and hideLoading
        // dismisses it the same way.
        super.showLoading(msg);
        loadingDialog.show();
    }

    @Override
    public void hideLoading(String msg) {
        super.hideLoading(msg);
        loadingDialog.dismiss();
    }
}
