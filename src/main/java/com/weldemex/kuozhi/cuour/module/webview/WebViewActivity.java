package com.weldemex.kuozhi.cuour.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.HashMap;

import app.endpoint.ApiUrls;
import app.util.DensityUtils;
import logging.LogUtils;

/**
 * h5页面
 */
@Route(path = "/weldemex/webview")
public class WebViewActivity extends BaseToolbarActivity implements View.OnClickListener {
    public ProgressWebView webView;
    public GestureDetector gestureDetector;
    /**
     * Coordinates of the most recent long press reported by the gesture detector; showImageMenu
     * places the popup from them.
     */
    public float touchX;
    public float touchY;
    public String url = "";
    public String title = "";
    public boolean showTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData() {
        getBackButton().setOnClickListener(this);
        webView.setActivity(activity);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
                // Downloads are not fetched in-app: the download URL (first argument) is handed to
                // any app that can browse it, and a missing handler is only printed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(arg0);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);

        // JSHookAop.loadUrl is given the same WebView and URL right after the real load; the
        // header-carrying load further down is paired the same way.
        JSHookAop.loadUrl(webView, url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; without a dialer only an error is logged, and true is still
                    // returned.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils.error("WebViewActivity", "No dialer app available", e);
                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        SureTitleDialog dialog = new SureTitleDialog();
                        dialog.setTitle("支付中心")
                                .setMessage("未检测到微信客户端，请安装微信后重新完成支付，或换用支付宝进行支付")
                                .setSingleButton()
                                .setConfirmText(getString(R.string.confirm))
                                .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                                    @Override
                                    public void onConfirm(SureTitleDialog dialog, View view) {
                                        dialog.dismissIfShowing(getSupportFragmentManager());
                                    }

                                    @Override
                                    public void onCancel(SureTitleDialog dialog, View view) {
                                    }
                                })
                                .show(getSupportFragmentManager());
                    }

                    // Whether or not the external app started, the same URL is then also loaded in
                    // the WebView with a Referer header set to the API base URL.
                    HashMap<String, String> extralHeaders = new HashMap<>();
                    extralHeaders.put("Referer", ApiUrls.getBaseUrl());
                    view.loadUrl(url, extralHeaders);

                    JSHookAop.loadUrl(view, url, extralHeaders);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.error("WebViewActivity", "未检测到支付宝客户端，请安装支付宝后重新完成支付", e);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    public static String getPageTitle(WebViewActivity webViewActivity) {
        return webViewActivity.title;
    }

    /**
     * Returns the context field inherited from BaseToolbarActivity; SaveImageTarget uses it for
     * its toast.
     */
    public static Context getHostContext(WebViewActivity webViewActivity) {
        return webViewActivity.context;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        showTitle = getIntent().getBooleanExtra("show_title",true);
        // A null or empty title extra becomes an empty toolbar title until the page reports one.
        if (!TextUtils.isEmpty(title)) {
            setTitle2(title);
        } else {
            setTitle2("");
        }
        webView = findViewById(R.id.webView);
        webView.setWebViewCallBack(new ProgressWebView.TitleCallback() {
            @Override
            public void onTitleReceived(String title) {
                // A non-empty title from the extras always wins over the page's own title; the
                // page title is shown only when no extra was given.
                if (!TextUtils.isEmpty(getPageTitle(WebViewActivity.this))) {
                    setTitle2(getPageTitle(WebViewActivity.this));
                } else {
                    setTitle2(title);
                }
            }
        });
        // show_title defaults to true, so the toolbar is hidden only when the extra is explicitly
        // false.
        findViewById(R.id.rl_toolbar).setVisibility(showTitle? View.VISIBLE : View.GONE);

        setupTouchListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the WebView's bridge plugin context, after the base class
        // has seen them.
        webView.getBridgePluginContext().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's page history and only closes the activity when
        // there is nothing left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // destroy
        if (webView != null) {
            // The WebView is detached from its parent, and its loading, JavaScript, child views,
            // cache, history and form data are cleared before destroy(); the field is nulled
            // afterwards.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            webView = null;
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        // The WebView is paused after super.onPause and resumed after super.onResume, keeping its
        // page processing in step with the activity.
        webView.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        webView.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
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

    public static GestureDetector getGestureDetector(WebViewActivity webViewActivity) {
        return webViewActivity.gestureDetector;
    }

    public static void setTouchX(WebViewActivity webViewActivity, float x) {
        webViewActivity.touchX = x;
    }

    public static void setTouchY(WebViewActivity webViewActivity, float y) {
        webViewActivity.touchY = y;
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    public final void setupTouchListeners() {
        // The long-click listener shows the image menu, while the gesture detector below only
        // records where the long press happened; both rely on touch events reaching the WebView.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onImageLongClick(v);
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                super.onLongPress(e);
                setTouchX(WebViewActivity.this, e.getX());
                setTouchY(WebViewActivity.this, e.getY());
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch event is fed to the detector, and false is returned so the WebView
                // still handles scrolling, taps and the long click itself.
                getGestureDetector(WebViewActivity.this).onTouchEvent(event);
                return false;
            }
        });
    }

    public final boolean onImageLongClick(View v) {
        // The hit test describes what the last touch landed on; for IMAGE_TYPE and
        // SRC_IMAGE_ANCHOR_TYPE (an image inside a link) getExtra() carries the image URL.
        WebView.HitTestResult result = webView.getHitTestResult();
        if (null == result)
            return false;
        int type = result.getType();
        if (type == WebView.HitTestResult.IMAGE_TYPE ||
                type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            showImageMenu(result.getExtra());
        }
        // False is returned in every case, so the long click is never marked as consumed and other
        // long-press handling can still run.
        return false;
    }

    @SuppressLint("WrongConstant")
    public final void showImageMenu(final String imageUrl) {
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it; the background is fully transparent so only the inflated layout shows.
        final PopupWindow menuWindow = new PopupWindow(this);
        menuWindow.setOutsideTouchable(true);
        menuWindow.setFocusable(true);
        menuWindow.setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(this, R.layout.pop_web_image_long_click, null);
        menuWindow.setContentView(view);
        View save_iamge = view.findViewById(R.id.download_image);
        save_iamge.setOnClickListener(v -> saveImage(menuWindow, imageUrl, v));
        // The popup's left edge is moved left from the touch point by half of 150dp; if dp2px
        // returns 300 for 150dp and the touch was at x=400, it opens at x=250, at the touch's y.
        menuWindow.showAtLocation(webView, Gravity.NO_GRAVITY,
                (int) touchX - DensityUtils.dp2px(this, 150) / 2,
                (int) touchY);
    }

    @SensorsDataInstrumented
    public final void saveImage(PopupWindow menuWindow, final String imageUrl, View v) {
        // The menu is closed first, then Glide loads the image bound to the clicked view's
        // lifecycle, and SaveImageTarget stores it and shows the toast.
        menuWindow.dismiss();
        Glide.with(v).asBitmap().load(imageUrl).into(new SaveImageTarget(WebViewActivity.this));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
