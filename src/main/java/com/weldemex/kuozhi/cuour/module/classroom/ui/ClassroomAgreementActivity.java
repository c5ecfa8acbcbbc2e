/*
 * Shows a class's agreements in a web view and signs them. The class id and the flags setProtocol
 * and setInsurance come from the intent. The flags decide which link is shown and which page loads
 * first, and they are sent back unchanged when signing. The checkbox turns the sign button on or
 * off. A successful sign closes the open AgreementDialog and this page, and a failed one leaves
 * the page open so the user can try again.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.weldemex.commonlib.view.dialog.AgreementDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;

import java.util.HashMap;

import api.ApiService;
import app.endpoint.ApiUrls;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.util.ToastUtils;
import ga.UserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 协议签署: the class's agreements as the server shows them (the classroom agreement when
 * setProtocol is "1", the insurance agreement when setInsurance is not "0"); ticking the box and
 * tapping 确认签署 signs them through api.ApiService.updateAgreement with setProtocol and
 * setInsurance as AgreementDialog and the class page hand them on.
 */
@Route(path = "/weldemex/classroom/agreement")
public class ClassroomAgreementActivity extends BaseToolbarActivity {
    /**
     * Read from the intent in initView and used in every agreement URL and in the sign request.
     */
    public String classroomId;
    /**
     * "1" shows the classroom agreement. It is read as "0" when the intent leaves it out.
     */
    public String setProtocol;
    /**
     * Any value but "0" shows the insurance agreement. It is read as "0" when the intent leaves it
     * out.
     */
    public String setInsurance;
    public WebView webView;
    public CheckBox agreeCheckBox;
    public TextView agreeText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_agreement;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(com.weldemex.commonlib.R.string.agreement_dialog_title));
        classroomId = getIntent().getStringExtra("classroomId");
        setProtocol = getIntent().getStringExtra("setProtocol");
        setInsurance = getIntent().getStringExtra("setInsurance");
        // Defaulting here keeps the flags from being null for the visibility checks and for the
        // params that sign() sends.
        if (setProtocol == null) setProtocol = "0";
        if (setInsurance == null) setInsurance = "0";
        webView = findViewById(R.id.web_view);
        agreeCheckBox = findViewById(R.id.cb_class_agreement);
        agreeText = findViewById(R.id.tv_agree);
        TextView classroomLink = findViewById(R.id.tv_classroom_agreement);
        TextView insuranceLink = findViewById(R.id.tv_insurance_agreement);
        // The two checks differ: the classroom link needs exactly "1", while the insurance link
        // shows for any value other than "0", "2" included.
        classroomLink.setVisibility("1".equals(setProtocol) ? View.VISIBLE : View.GONE);
        insuranceLink.setVisibility("0".equals(setInsurance) ? View.GONE : View.VISIBLE);
        classroomLink.setOnClickListener(v -> webView.loadUrl(agreementUrl("/agreement")));
        insuranceLink.setOnClickListener(v -> webView.loadUrl(agreementUrl("/insurance/agreement")));
        // The sign button follows the checkbox from here on. Its state before the first tick comes
        // from the layout.
        agreeCheckBox.setOnCheckedChangeListener((button, isChecked) -> agreeText.setEnabled(isChecked));
        agreeText.setOnClickListener(v -> sign());
    }

    @Override
    public void initData() {
        // The classroom agreement loads first when setProtocol is "1". Otherwise the insurance
        // page loads, even when both flags are "0" and both links are hidden.
        webView.loadUrl(agreementUrl("1".equals(setProtocol) ? "/agreement" : "/insurance/agreement"));
    }

    private String agreementUrl(String page) {
        // For example, classroomId "12" and page "/agreement" give base +
        // "/classroom/12/agreement?platform=mobile&token=" + the user's token. The token is
        // appended as it is, without encoding.
        return ApiUrls.getBaseUrl() + "/classroom/" + classroomId + page + "?platform=mobile&token=" + UserManager.INSTANCE.getToken();
    }

    private void sign() {
        HashMap<String, String> params = new HashMap<>();
        // The same flags that chose the visible agreements are sent, so the server signs what the
        // page showed.
        params.put("setProtocol", setProtocol);
        params.put("setInsurance", setInsurance);
        // The request runs on the io scheduler, and the callbacks come back on the main thread
        // because they touch views and the dialog.
        ApiClient.getInstance().createService(ApiService.class)
                .updateAgreement(classroomId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onError(ApiError e) {
                        // The page stays open after an error, so a tap on the button sends the
                        // request again.
                        ToastUtils.show(context, e.getMessage());
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        // The dialog that opened this page has nothing left to sign.
                        AgreementDialog.dismissCurrent();
                        // The dialog is dismissed before finish, so the user returns without it
                        // showing again.
                        finish();
                    }
                });
    }
}
