/*
 * Hosts a payment web page in a ProgressWebView and controls where its links go. Wallet links are
 * handed to external apps, payment callback URLs end the flow with a toast, and all other links
 * are reloaded inside the view with a Referer header. The url and id intent extras are read in
 * initView and used by initData and the reorder dialog. Each time the activity resumes or a page
 * finishes loading, queryOrder runs the page's orderQuery script, so the order is checked again
 * after a wallet app returns. The page can open the reorder dialog through the "android" bridge,
 * and leaving the page first asks for confirmation.
 */
package com.weldemex.kuozhi.cuour.module.homeHotClass.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.commonlib.view.webview.ProgressWebViewClient;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import app.endpoint.ApiUrls;
import org.greenrobot.eventbus.EventBus;
import event.EventMessage;
import logging.LogUtils;
import lp.LoginRoute;
import app.util.ToastUtils;

@Route(path = "/weldemex/webview_pay")
public class WebViewPayActivity extends BaseToolbarActivity
        implements View.OnClickListener {

    /**
     * Created in initView and set to null in onDestroy; onResume and onPause use it without a null
     * check.
     */
    public ProgressWebView webView;
    /**
     * Built on the first showReorderDialog call and kept afterwards, so this dialog is shown at
     * most once per activity instance.
     */
    public SureTitleDialog reorderDialog;
    /**
     * Both values come from the launching intent in initView; classId is 0 when the id extra is
     * absent, and it is passed to the class detail route when the user reorders.
     */
    public String url = "";
    public int classId;

    /**
     * Calls the page's own orderQuery function; the callback discards whatever the script returns.
     */
    public final void queryOrder() {
        webView.evaluateJavascript("javascript:orderQuery()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    public final void showReorderDialog() {
        // Because of this check, repeated bridge calls never create or show a second dialog.
        if (reorderDialog == null) {
            reorderDialog = new SureTitleDialog()
                    .setButtonTexts("重新下单",getString(R.string.confirm_to_leave))
                    .setContent("优惠券已使用，请重新下单!")
                    .setTitleText("温馨提示")
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        // Both buttons post event type 41 and finish the activity; only confirm
                        // also opens the class detail page for classId.
                        @Override
                        public void onConfirm(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            EventBus.getDefault().post(new EventMessage<>(41));
                            ARouter.getInstance().build("/weldemex/hot_class_detail").withInt("id", classId)
                                    .navigation(activity);
                            finish();
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            EventBus.getDefault().post(new EventMessage<>(41));
                            finish();
                        }
                    });
            // Neither the back key nor a touch outside can dismiss it, so the user must press one
            // of the two buttons.
            reorderDialog.setBackKeyDismissable(false);
           reorderDialog.setCancelOnOutsideTouch(false);
           reorderDialog.showDialog(getSupportFragmentManager());
        }

    }


    /**
     * A new dialog is built on every call; confirm only dismisses it and keeps the user on the
     * payment page, while cancel dismisses it and finishes the activity.
     */
    public final void showLeavePaymentDialog() {
        new SureTitleDialog()
                .setButtonTexts(getString(R.string.continue_to_pay),getString(R.string.confirm_to_leave))
                .setContent("超过支付时效订单将被取消，请尽快完成支付。")
                .setTitleText(getString(R.string.confirm_to_leave_payment_order))
                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {

                    @Override
                    public void onConfirm(SureTitleDialog dialog, View view) {
                        dialog.dismissDialog(getSupportFragmentManager());
                    }

                    @Override
                    public void onCancel(SureTitleDialog dialog, View view) {
                        dialog.dismissDialog(getSupportFragmentManager());
                        finish();
                    }
                })
                .showDialog(getSupportFragmentManager());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview_pay;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData() {
        getBackButton().setOnClickListener(this);
        // Exposes PayJsBridge to page scripts under the name android; a WebView only applies a new
        // interface on the next load, so it is added before loadUrl.
        webView.addJavascriptInterface(new PayJsBridge(), "android");
        webView.setWebViewClient(new PayWebViewClient(webView));
        webView.setActivity(activity);
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView,url);
    }

    @Override
    public void initView() {
        // initData reads webView and url, so it depends on this method having filled them first.
        url = getIntent().getStringExtra("url");
        classId = getIntent().getIntExtra("id",0);
        webView = findViewById(R.id.webView);
        webView.setWebViewCallBack(new ProgressWebView.TitleCallback() {
            @Override
            public void onTitleReceived(String title) {
                setTitle2(title);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Click tracking below runs for every clicked view, not only the back button.
        if (id == R.id.toolbar_back) {
            this.onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first, and only on the first page does it ask
        // whether to leave the payment.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            showLeavePaymentDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override here wraps its super call in the monitor's pre and post hooks;
        // the WebView is torn down between super and the post hook.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy, and the field is nulled so later code can
            // test it for null.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        webView.onResume();
        // Checks the order again each time the activity comes back to the foreground, for example
        // after an external wallet app returns.
        queryOrder();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        webView.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    /**
     * JavascriptInterface methods are called on a WebView background thread, not the UI thread, so
     * dialog work is posted with runOnUiThread; msg is not used.
     */
    public class PayJsBridge {
        @JavascriptInterface
        public void showDialog(String msg){
            runOnUiThread(() -> showReorderDialog());
        }
    }

    public class PayWebViewClient extends ProgressWebViewClient {
        public PayWebViewClient(ProgressWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs the order query after every page load, including pages reloaded by
            // shouldOverrideUrlLoading.
            queryOrder();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch returns true, so the WebView never follows a link by itself; ordinary
            // links are reloaded at the end with an extra header.
            if (url.startsWith("weixin://")) { //加载的url是微信格式的连接
               try {
                   // startActivity throws when no installed app handles the scheme, and that sends
                   // control to the catch branch and its install prompt.
                   Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                   startActivity(intent);
               } catch (Exception e) {
                   new SureTitleDialog()
                           .setTitleText("支付中心")
                           .setContent("未检测到微信客户端，请安装微信后重新完成支付，或换用支付宝进行支付")
                           .hideCancelButton()
                           .setConfirmText(getString(R.string.confirm))
                           .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                               @Override
                               public void onConfirm(SureTitleDialog dialog, View view) {
                                   dialog.dismissDialog(getSupportFragmentManager());
                               }

                               @Override
                               public void onCancel(SureTitleDialog dialog, View view) {

                               }
                           })
                           .showDialog(getSupportFragmentManager());
                }
                return true;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) { //加载的url是支付宝的链接
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtils.error("WebViewPayActivity", "支付失败",e);
                }
                return true;
            } else if (url.contains("alipayCallback?1")||url.contains("wxpayCallback?1")||url.contains("zeroPaymentCallback?1")) { //支付成功
                ToastUtils.show(activity,getString(R.string.buy_success));
                ARouter.getInstance()
                        .build(LoginRoute.MAIN_PAGE)
                        .withString("pageType", "learnCenter")
                        .navigation(activity);
                EventBus.getDefault().post(new EventMessage<>(32));
                return true;
            } else if (url.contains("alipayCallback?0")||url.contains("wxpayCallback?0")||url.contains("zeroPaymentCallback?0")) {
                ToastUtils.show(activity,getString(R.string.buy_failed));
                return true;
            }
            // Any other URL is loaded again in the same view with its Referer set to the API base
            // URL.
            HashMap<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", ApiUrls.getBaseUrl());
            view.loadUrl(url, extraHeaders);
            JSHookAop.loadUrl(view, url, extraHeaders);
            return true;
        }
    }
}
