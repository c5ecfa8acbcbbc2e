/*
 * Shows a page from the launching intent in a ProgressWebView and exposes a JavaScript bridge
 * named "JsQRCodeVideo", whose single call opens an exam practice list for a numeric id. initView
 * reads the extras and sets a title callback, and initData relies on the webView found there to
 * register the bridge and URL handlers and load the start page. EventBus messages replace the page
 * with a plan, report or start URL, or close the screen, and destroying the screen posts type 74.
 */
package com.weldemex.kuozhi.cuour.module.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.commonlib.view.webview.ProgressWebView;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;

import java.util.HashMap;

import ga.UserManager;
import app.endpoint.ApiUrls;
import event.EventMessage;
import app.util.ToastUtils;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/weldemex/webview/qr_video")
public class WebViewQRVideoActivity extends BaseToolbarActivity implements View.OnClickListener {

    /**
     * The start page and an optional fixed title come from the intent; a non-empty title overrides
     * the title the page reports.
     */
    public String url = "";
    public String title = "";
    /**
     * The classroom id defaults to 0 and goes into the plan and report page queries.
     */
    public int classRoomId;

    public ProgressWebView webView;

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        switch (eventMessage.getType()) {
            case 71:
                HashMap<String, String> map = (HashMap<String, String>) eventMessage.getData();
                String stringStay = map.get("stayTime");
                String stringTo = map.get("videoTotal");
                Integer stayTime = Integer.valueOf(stringStay);
                // The cutoff is 60% truncated to an int: videoTotal "7" gives 4.2, which truncates
                // to 4, so a stayTime of 5 loads the plan. A missing or non-numeric value throws
                // NumberFormatException.
                int videoTotal = (int) (Integer.valueOf(stringTo) * 0.6);
                Log.i("AAAA", stayTime + "==" + videoTotal);
                // 停留时间超过视频总时长的60%时加载学习计划页
                if (stayTime > videoTotal) {
                    String plan = String.format("getPlan.html?classroomId=%s&token=%s", classRoomId, UserManager.INSTANCE
                            .getToken());
                    String learnPlan = ApiUrls.buildLessonPath(plan);
                    webView.loadUrl(learnPlan);
                }
                break;
            case 72:
                String typeA = (String) eventMessage.getData();
                // The event data is cast to String, and the report always opens at page 1 for this
                // classroom.
                String testReport = String.format("testReport.html?type=%s&page=%s&classroomId=%s&token=%s", typeA, 1, classRoomId, UserManager.INSTANCE
                        .getToken());
                String testReportUrl = ApiUrls.buildLessonPath(testReport);
                webView.loadUrl(testReportUrl);
                break;
            case 73:
                webView.loadUrl(url);
                Log.i("MMMMM", "MBA = " + url);
                break;
            case 70:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * Page script calls this on a background thread, and the argument is the raw id string, not
     * JSON.
     */
    public class QrVideoJsBridge {

        @JavascriptInterface
        public void startQuestion(String type) {
            Log.i("WWWWWWW", "来了啊 卧槽" + type + "===");
            // An empty or null id shows a "please wait" toast and stops. Otherwise the id must
            // parse as an int; a non-numeric value throws before any navigation.
            if (type == null || TextUtils.isEmpty(type)) {
                ToastUtils.show(getHostActivity(WebViewQRVideoActivity.this), "请稍等.....");
                return;
            }
            // The practice list opens with a fixed title and uses the host activity as the
            // navigation context.
            ARouter
                    .getInstance()
                    .build("/weldemex/exam/list_1")
                    .withInt("id", Integer.valueOf(type))
                    .withString("title", "考点练习")
                    .navigation(getNavigationContext(WebViewQRVideoActivity.this));
        }
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        classRoomId = getIntent().getIntExtra("classRoomId", 0);
        webView = findViewById(R.id.webView);
        // When the page reports its title, a non-empty intent title wins; otherwise the page's own
        // title is shown through setTitle2.
        webView.setWebViewCallBack(new ProgressWebView.TitleCallback() {
            @Override
            public void onTitleReceived(String title) {
                if (!TextUtils.isEmpty(WebViewQRVideoActivity.getTitle(WebViewQRVideoActivity.this))) {
                    setTitle2(WebViewQRVideoActivity.getTitle(WebViewQRVideoActivity.this));
                } else {
                    setTitle2(title);
                }
            }
        });
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void initData() {
        webView.setActivity(activity);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The bridge is registered before the first loadUrl, so the initial page can reach
        // JsQRCodeVideo.
        webView.addJavascriptInterface(new QrVideoJsBridge(), "JsQRCodeVideo");

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Download links go to an outside viewer instead of being fetched by the WebView,
                // and only the URL argument is used.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        webView.loadUrl(url);
        //webview 不用跳转到系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("AAAAAAA", "url:" + url);
                // A tel: URL opens the dialer and returns true, so the WebView skips it; a missing
                // dialer is only logged. Other URLs get the default handling, which keeps them
                // inside this WebView.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("WebViewQRVideoActivity", "No dialer app available", e);
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The toolbar click and the back key both finish the screen without stepping back through
        // the WebView's history.
        onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class, results go on to the WebView's bridge plugin context.
        webView.getBridgePluginContext().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before destroy(), since it must leave the view
        // tree first. Loading is stopped, JavaScript is disabled, and cache, history and form data
        // are cleared beforehand.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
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
        // Type 74 is posted on every destroy, however the screen closed.
        EventBus.getDefault().post(new EventMessage<>(74));
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * These static accessors read the given instance's fields and are used by the bridge and the
     * title callback; getHostActivity and getNavigationContext return the same inherited activity
     * reference.
     */
    public static String getTitle(WebViewQRVideoActivity activity) {
        return activity.title;
    }

    public static NewBaseActivity getHostActivity(WebViewQRVideoActivity activity) {
        return activity.activity;
    }

    public static NewBaseActivity getNavigationContext(WebViewQRVideoActivity activity) {
        return activity.activity;
    }
}
