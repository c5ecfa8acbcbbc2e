/*
 * WebView that draws its own thin progress bar, turns on JavaScript and DOM storage with no-cache
 * loading, and installs ProgressWebChromeClient and ProgressWebViewClient. Before a page loads,
 * its URL gets an appversion query parameter and environment cookies are set for the page's parent
 * domain. Visibility changes become pageAppear and pageDisappear JavaScript events through the
 * embedded basisView, which also lets bridge handlers run scripts, reach the activity and close
 * the page. setActivity must be called before the file picker or the bridge context are used.
 */
package com.weldemex.commonlib.view.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.webview.bridge.BridgeRequest;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.List;

import mp.AnalyticsTracker;
import app.endpoint.ApiUrls;
import app.env.EnvType;
import hybrid.BasisView;
import hybrid.JsCallBuilder;
import app.util.DensityUtils;

/**
 * 带进度条的WebView
 */
public class ProgressWebView extends WebView {
    public Activity activity;
    public TitleCallback titleCallback;
    public ProgressBar progressBar;
    public BridgePluginContext<Activity> bridgePluginContext; //桥插件上下文

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        AnalyticsTracker.track(this);
        // The bar is added as a child 8 pixels tall at the top-left, using AbsoluteLayout
        // parameters because WebView lays out its children that way.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_green_webview));
        addView(progressBar);
        setWebChromeClient(new ProgressWebChromeClient(this));
        setWebViewClient(new ProgressWebViewClient(this));

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);//启用js
        webSettings.setUseWideViewPort(true);  //适应屏幕，内容将自动缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true); //开启DOM Storage功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setInitialScale(100);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        // Creates a fresh bridge context on each call, so a callback set on an earlier one is lost
        // when the activity changes.
        bridgePluginContext = new BridgePluginContext(activity);
    }

    public BasisView getBasisView() {
        return basisView;
    }

    public BridgePluginContext getBridgePluginContext() {
        return bridgePluginContext;
    }

    @Override
    public void loadUrl(String url) {
        // javascript: URLs skip the query parameter and cookies, so scripts run unchanged.
        if (!url.startsWith("javascript:")) {
            String appVersion = "appversion=" + DensityUtils.getAppVersion(getContext());
            // The version is joined with ? or &, so a path p becomes p?appversion=V, while p?x=1
            // becomes p?x=1&appversion=V.
            if (!url.contains("?")) {
                url = url + "?" + appVersion;
            } else {
                url = url + "&" + appVersion;
            }
            List<String> cookies = new ArrayList<>();
            // In the pre-release environment both cookie name casings are set to stage; otherwise
            // both are set to an empty value.
            if (ApiUrls.getEnvironment() == EnvType.PRE) {
                cookies.add("ENV=stage");
                cookies.add("env=stage");
            } else {
                cookies.add("ENV=");
                cookies.add("env=");
            }
            // Pages whose URL contains policy.example get no environment cookies and instead have
            // every stored cookie removed.
            if (!url.contains("policy.example")) {
                syncCookies(getContext(), url, cookies);
            } else {
                CookieManager.getInstance().removeAllCookies(value -> {handleCookieResult(value);});
            }

        }
        super.loadUrl(url);
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        // The bar's position follows the scroll offset, so when scrolled to y=500 it is placed at
        // y=500, the top edge of the visible area.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }


    /**
     * Last visibility reported by onVisibilityAggregated; it starts false.
     */
    public boolean aggregatedVisible;
    public BasisView basisView = new BasisView() {
        @Override
        public void onPageDisappear() {
            String function = JsCallBuilder.build("naEventDispatchFunction", "pageDisappear");
            Log.d("SY-hybrid", "onPause 调用js " + function);
            ProgressWebView.this.loadUrl(function);
            JSHookAop.loadUrl(ProgressWebView.this, function);
        }

        @Override
        public void onPageAppear() {
            String function = JsCallBuilder.build("naEventDispatchFunction", "pageAppear");
            Log.d("SY-hybrid", "onResume 调用js " + function);
            ProgressWebView.this.loadUrl(function);
            JSHookAop.loadUrl(ProgressWebView.this, function);
        }

        @Override
        public String handleBridgeRequest(BridgeRequest request) {
            // Returns null, so in the chrome client's prompt chain a request no other handler
            // answers gets no response.
            return null;
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            ProgressWebView.this.evaluateJavascript(script, resultCallback);
        }

        @Override
        public Context getContext() {
            // Null until setActivity is called.
            return activity;
        }

        @Override
        public void closePage() {
            if (activity != null) {
                activity.finish();
            }
        }

    };

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
            // Only changes fire events: since aggregatedVisible starts false, a first visible
            // report fires pageAppear while a first hidden report fires nothing.
            if (aggregatedVisible == isVisible) return;
            if (isVisible) {
                basisView.onPageAppear();
            } else {
                basisView.onPageDisappear();
            }
            aggregatedVisible = isVisible;
    }

    public void setCustomWebChromeClient(WebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setCustomWebViewClient(WebViewClient client) {
        setWebViewClient(client);
    }

    @Override
    public void setWebViewClient(@NonNull WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setWebViewCallBack(TitleCallback callback) {
        titleCallback = callback;
    }

    public interface TitleCallback {
        void onTitleReceived(String title);
    }

    public static void syncCookies(Context context, String url, List<String> cookies) {
        // Cookies are set for the host from its first dot onward, so a.b.c becomes .b.c, and a
        // host without a dot such as localhost is used whole because indexOf gives -1.
        String newValue = Uri.parse(url).getHost();
        // Nothing is written for an empty list or a URL with no host.
        if (cookies == null || cookies.isEmpty() || newValue == null) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (String cookieItem : cookies) {
            cookieManager.setCookie(newValue.substring(Math.max(0, newValue.indexOf("."))), cookieItem);
        }
        // Flushing writes the cookies to storage right away.
        CookieManager.getInstance().flush();
    }

    public static void handleCookieResult(Boolean it) {
    }

}
