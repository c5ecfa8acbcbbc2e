/*
 * Hosts a web page in a full-screen or bottom-sheet activity and connects it to native features.
 * Page calls to prompt() carry JSON bridge requests, which pass through a chain of handlers, and
 * the page's prompt receives the first non-null string answer. A shared gallery/camera picker
 * answers two consumers, the page's file input and bridge picture requests, through
 * handleFileResult. Speech recognition results, pause/resume events and fullscreen video are
 * pushed back into the page. parseIntent runs before the base activity's creation, so url, title,
 * showTitle and pageHeight are set before any view setup reads them.
 */
package com.ralronex.wujiaxinli.module.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.BottomPicSelectedDialog;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog;
import com.ralronex.wujiaxinli.module.dialog.InviteShareDialogFragment;
import com.ralronex.wujiaxinli.module.web.bridge.BaseBridgeHandler;
import com.ralronex.wujiaxinli.module.web.bridge.BridgeHandler;
import com.ralronex.wujiaxinli.module.web.bridge.BridgeHandlerCommon;
import com.ralronex.wujiaxinli.module.web.bridge.BridgeRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.util.ActivityUtils;
import app.util.DensityUtils;
import app.util.UrlUtils;

import app.env.EnvType;
import app.circle.CircleType;
import app.servicebridge.FamilyBcBridge;
import app.net.url.ServerUrls;
import app.pickmedia.PickMediaUtil;
import app.util3.DebugUtils;
import app.util3.ImageSaver;
import app.util3.KeyboardAdjuster;
import ui.loading.LoadingDialog;
import speech.recognizer.SpeechRecognizer;

import kotlin.Unit;

import log.HybridLogger;
import ip.AppSettingsOpener;
import mp.AnalyticsTracker;
import model.DialogInfo;
import jsapi.NativeBaseInfo;
import jsapi.NativePageOpener;
import jsapi.SaveImageCallback;
import app.util.ToastUtils;
import hybrid.BridgeHandlerRegistry;
import hybrid.BridgeHost;
import hybrid.JsCallBuilder;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Router target. The url, title, show_title and pageHeight intent extras decide what is loaded and
 * whether the page is laid out full-screen or as a sheet of fixed height.
 */
@Route(path = "/wujia/jswebview")
public class JSWebViewActivity extends NewBaseActivity {
    public WebView webView;
    public View topLayout;
    public SmartRefreshLayout refreshLayout;
    /**
     * Taken from the show_title extra, default false. It sets top_layout visibility, decides
     * whether the top inset is padded and whether titles are applied at all.
     */
    public boolean showTitle;
    /**
     * url has the app parameters appended in parseIntent and is what loadUrl and pull-to-refresh
     * load. A non-empty title overrides the page's own title.
     */
    public String url, title;
    public Gson gson = new Gson();
    /**
     * First handler tried for every prompt request, before the registry lookup and the host.
     */
    public BridgeHandlerCommon bridgeHandlerCommon = new BridgeHandlerCommon();
    /**
     * Set true at the first 100% progress. After that, progress below 100 no longer switches the
     * page status, so reloads keep the loaded view.
     */
    public boolean pageLoaded;
    public LoadingDialog loadingDialog;
    public InviteShareDialogFragment inviteShareDialog;
    /**
     * Set by a bridge picture request and answered at most once by handleFileResult, which clears
     * it.
     */
    public BridgeHost.BridgeHostPictureCallback pendingBridgeResult;
    /**
     * At most one recognizer is kept. Starting a new one stops and releases the old one, and
     * stopping leaves the field null.
     */
    public SpeechRecognizer speechRecognizer;
    public PickMediaUtil filePicker;
    /**
     * File-input callback from onShowFileChooser. The page waits until handleFileResult passes it
     * a result or null, after which it is cleared.
     */
    public ValueCallback<Uri[]> uploadCallback;

    /**
     * Host object passed to every handler in the prompt chain, giving handlers access to the
     * activity, its loading dialog, the picker and script evaluation.
     */
    public BridgeHost bridgeHandler = new BridgeHost() {
        @Override
        public void close() {
            finish();
        }

        // Last handler in the prompt chain. Only the speechRecognition action with a body is acted
        // on, and the return is always null. For example, body start=true, token "t", appkey "k"
        // calls startSpeechRecognition("k", "t"), and start=false stops recognition.
        @Override
        public String handleBridgeRequest(BridgeRequest request) {
            String action = request.getAction();
            JSONObject body = request.getBodyObject();
            if (TextUtils.equals(action, "speechRecognition") && body != null) {
                boolean start = body.getBoolean("start");
                String token = body.getString("token");
                String appKey = body.getString("appkey");

                if (start) {
                    startSpeechRecognition(appKey, token);
                } else {
                    stopSpeechRecognition();
                }
            }
            return null;
        }

        @Override
        public void showInviteShareDialog(HashMap<String, String> data) {
            // Null data is ignored. The one dialog instance is reused, with its arguments replaced
            // by the new map under "data" before each show.
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                inviteShareDialog.setArguments(bundle);
                inviteShareDialog.show(getSupportFragmentManager(), InviteShareDialogFragment.class.getSimpleName());
            }
        }

        @Override
        public void setPictureCallback(BridgeHost.BridgeHostPictureCallback callback) {
            // Stored before the dialog opens, so whichever path ends the pick, whether a choice,
            // cancel or dismiss, can answer it through handleFileResult.
            pendingBridgeResult = callback;
            showPicSelectedDialog();
        }

        @Override
        public void evaluateJavascript(@NonNull String script, ValueCallback<String> resultCallback) {
            webView.evaluateJavascript(script, resultCallback);
        }

        @Override
        public void showLoading() {
            // Null until initView creates the dialog, so calls made before then do nothing.
            if (loadingDialog != null) {
                loadingDialog.show();
            }
        }

        @Override
        public void hideLoading() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public Context getContext() {
            return JSWebViewActivity.this;
        }
    };

    /**
     * Reset each time the picker dialog opens and set when a source is chosen. It lets the dismiss
     * listener tell a plain cancel from a dismissal that follows a choice.
     */
    public boolean picDialogConfirmed = false;
    /**
     * -1 by default. A positive value switches to sheet mode, which gives fixed content height,
     * bottom enter/exit animations and a tap-to-close root and close view.
     */
    public int pageHeight = -1;

    /**
     * Sets every cookie on the parent domain of the url's host, then flushes them. For example,
     * host "m.x.y" gives ".x.y", so the cookies apply to all its subdomains. It returns without
     * change when the list is empty or the url has no host.
     */
    public static void setCookies(Context context, String url, List<String> cookies) {
        String domain = Uri.parse(url).getHost();

        if (cookies == null || cookies.isEmpty() || domain == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // 以第一个点开始的上级域名作为 cookie 域
        String parentPath = domain.substring(domain.indexOf("."));
        for (String key : cookies) {
            cookieManager.setCookie(parentPath, key);
        }

        CookieManager.getInstance().flush();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_js_webview_without_scroll;
    }

    /**
     * JavaScript must stay enabled for the prompt bridge and both injected interfaces to work.
     * Remote debugging is turned on only in debug builds.
     */
    public final void initWebSettings() {
        WebView wb = webView;
        WebSettings ws = wb.getSettings();

        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setBlockNetworkImage(false);
        ws.setAllowContentAccess(true);
        // 设置是否开启本地DOM存储
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(false);

        ws.setBuiltInZoomControls(false);// 隐藏原生的缩放控件
        ws.setMediaPlaybackRequiresUserGesture(false);
        ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        if (DebugUtils.isDebugBuild(this)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Each of the two interfaces gets its own ImageSaveCallback, so an image saved from either
        // opens the publish page through the same path.
        wb.addJavascriptInterface(new NativePageOpener(this, wb, new ImageSaveCallback()), "native_nav");
        wb.addJavascriptInterface(new NativeBaseInfo(this, wb, new ImageSaveCallback()), "native_base_information");
    }

    /**
     * 显示图片选择器（相册/拍照）
     */
    public final void showPicSelectedDialog() {
        // Cleared before every show, so a choice made in an earlier dialog cannot suppress the
        // null answer for this one.
        picDialogConfirmed = false;
        BottomPicSelectedDialog picDialog = BottomPicSelectedDialog.newInstance();
        picDialog.setListener(new BottomPicSelectedDialog.PicSourceListener() {
            @Override
            public void onGalleryClick() {
                picDialogConfirmed = true;
                // The choice flag is set before dismissing, so the dismiss listener does nothing.
                // The result arrives later through onFilesPicked or onFilePickCancelled.
                filePicker.pickPicture();
                picDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onTakePhotoClick() {
                picDialogConfirmed = true;
                filePicker.takePhoto();
                picDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCancel() {
                // The choice flag is still false here, so the dismiss listener that follows
                // answers any waiting callbacks with null.
                picDialog.dismissAllowingStateLoss();
            }
        });
        picDialog.setDismissListener(this::onPicDialogCancel);
        picDialog.show(getSupportFragmentManager(), tag);
    }

    /**
     * Any running recognizer is torn down first, and null key or token become empty strings.
     * Results reach the page through postSpeechResult.
     */
    public final void startSpeechRecognition(String appKey, String token) {
        if (speechRecognizer != null) {
            stopSpeechRecognition();
        }
        if (appKey == null) {
            appKey = "";
        }
        if (token == null) {
            token = "";
        }
        speechRecognizer = new SpeechRecognizer(this, appKey, token, this::postSpeechResult);

        // Without the permission the recognizer is created but not started.
        // onRequestPermissionsResult starts it on a grant with the same request code.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0x1234);
        } else {
            speechRecognizer.start();
        }
    }

    /**
     * Safe to call repeatedly, because the null check makes later calls do nothing once the
     * recognizer is released.
     */
    public final void stopSpeechRecognition() {
        if (speechRecognizer != null) {
            speechRecognizer.stop();
            speechRecognizer.release();
            speechRecognizer = null;
        }
    }

    public void notifyPageDisappear() {
        // Sent on every pause and paired with the pageAppear call from onResume. The script goes
        // to the page through loadUrl and is also passed to JSHookAop.
        String func = JsCallBuilder.build("naEventDispatchFunction", "pageDisappear");
        Log.d("SY-hybrid", "onPause 调用js " + func);
        WebView wv = webView;
        wv.loadUrl(func);
        JSHookAop.loadUrl(wv, func);
    }

    public void notifyPageAppear() {
        String func = JsCallBuilder.build("naEventDispatchFunction", "pageAppear");
        Log.d("SY-hybrid", "onResume 调用js " + func);
        WebView wv = webView;
        wv.loadUrl(func);
        JSHookAop.loadUrl(wv, func);
    }

    @Override
    public void finish() {
        // In sheet mode the bottom exit animation replaces the default transition after finishing.
        super.finish();
        if (pageHeight > 0) {
            overridePendingTransition(0, com.ralronex.baselib.R.anim.anim_bottom_exit);
        }
    }

    /**
     * Builds the JSON object, then serialises its text a second time, so the page receives it as a
     * string argument. For example, code 0, message "ok" and result null give a quoted string
     * containing code 0, message "ok" and an empty result.
     */
    public final void sendNativeResult(int code, String message, String result) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("message", message);
        json.put("result", result == null ? "" : result);

        // 以转义后的 JS 字符串字面量传入，避免内容中的引号破坏脚本
        String functionCall = "window.NativeApi.getNativeNUIData(" + JSON.toJSONString(json.toJSONString()) + ")";
        webView.evaluateJavascript(functionCall, null);
    }

    @Override
    public void initData() {
        loadUrl();
    }

    @Override
    public void initObserver() {
        // Observed for the activity's lifecycle. A true value reloads the page only when the web
        // view exists and already has a URL.
        EventModel.getInstance().isVipStatuesChange.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean && webView != null && !TextUtils.isEmpty(webView.getUrl())) webView.reload();
            }
        });
    }

    @Override
    public void initView() {
        // Sheet mode. The content area gets the requested height in pixels, and the close view is
        // shown only in this mode.
        if (pageHeight > 0) {
            overridePendingTransition(com.ralronex.baselib.R.anim.anim_bottom_enter, 0);

            View pageContent = findViewById(R.id.pageContent);
            ViewGroup.LayoutParams lp = pageContent.getLayoutParams();
            lp.height = pageHeight;
            pageContent.setLayoutParams(lp);

            // Tapping the root view outside any child that handles the click finishes the
            // activity, the same as the close view.
            findViewById(R.id.rootView).setOnClickListener(this::onRootClick);
            View halfWebCloseView = findViewById(R.id.halfWebCloseView);
            halfWebCloseView.setOnClickListener(this::onCloseClick);
            halfWebCloseView.setVisibility(View.VISIBLE);
        } else {
            // Full-page mode uses an opaque white window and slides in from the right.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            overridePendingTransition(R.anim.in_from_right, 0);
        }

        loadingDialog = LoadingDialog.create(this);

        webView = findViewById(R.id.webView);
        AnalyticsTracker.track(webView);

        topLayout = findViewById(R.id.top_layout);
        topLayout.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // Settings and clients are applied only after webView has been looked up, because both
        // methods read the field.
        initWebSettings();
        setupWebClients();

        this.statusLayout.setVerticalBias(0.63f);

        refreshLayout = findViewById(R.id.smart_layout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this::onRefresh);
        }

        // Must run before any invite-share bridge call, which shows this dialog instance.
        ensureInviteShareDialog();

        filePicker = new PickMediaUtil();
        // Both callbacks end in handleFileResult, so every pick, whether it yields files or is
        // cancelled, answers the waiting consumers.
        filePicker.registerResult2(this, this::onFilesPicked, this::onFilePickCancelled);
    }

    /**
     * An empty or null list is treated like a cancel. The Kotlin lambda expects Unit, so null is
     * returned.
     */
    public final Unit onFilesPicked(List<? extends Uri> uris) {
        if (uris == null || uris.isEmpty()) {
            handleFileResult(null);
        } else {
            handleFileResult(uris.toArray(new Uri[uris.size()]));
        }
        return null;
    }

    public final Unit onFilePickCancelled(Boolean cancelled) {
        handleFileResult(null);
        return null;
    }

    /**
     * Answers both possible consumers and clears each, so neither is answered twice. The file
     * input gets every picked Uri, while a bridge request gets only the first one, copied to a
     * local file, as a path. For example, two picked images give the page both Uris and give the
     * bridge the path of the first copy.
     */
    public final void handleFileResult(Uri[] results) {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(results);
            uploadCallback = null;
        }

        if (pendingBridgeResult != null) {
            String filePath = null;
            if (results != null && results.length > 0) {
                File file = PickMediaUtil.Companion.copyUriToFile(this, results[0]);
                filePath = file.getAbsolutePath();
            }
            pendingBridgeResult.onResult(filePath);
            pendingBridgeResult = null;
        }
    }

    /**
     * Any exception is caught and printed, leaving later fields at their previous values.
     * pageHeight falls back to -1 and showTitle to false.
     */
    public void parseIntent() {
        try {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            url = UrlUtils.appendAppParams(url);
            showTitle = getIntent().getBooleanExtra("show_title", false);
            pageHeight = getIntent().getIntExtra("pageHeight", -1);

            Log.e("@@@", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        // Runs before the base onCreate so the intent fields are ready for the view setup it
        // performs.
        parseIntent();
        super.onCreate(savedState);
        KeyboardAdjuster.attach(this);
    }

    public final void ensureInviteShareDialog() {
        // After a restore, the fragment manager may already hold a recreated dialog under its tag.
        // Reusing it avoids a second instance.
        if (savedState != null) {
            inviteShareDialog = (InviteShareDialogFragment) getSupportFragmentManager().findFragmentByTag(InviteShareDialogFragment.class.getSimpleName());
        }
        if (inviteShareDialog == null) {
            inviteShareDialog = InviteShareDialogFragment.newInstance();
        }
    }

    @SensorsDataInstrumented
    public final void onCloseClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pull-to-refresh reloads the current url, cookies included. The refresh indicator stops when
     * progress reaches 100.
     */
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout l) {
        loadUrl();
    }

    @SensorsDataInstrumented
    private void onRootClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onApplyWindowInsets(@NonNull View v, @NonNull androidx.core.graphics.Insets insets) {
        // The top inset is padded only when the title bar is shown. Otherwise the page content
        // extends under the status bar.
        findViewById(R.id.pageContent).setPadding(insets.left, showTitle ? insets.top : 0, insets.right, insets.bottom);
    }

    @Override
    public void onDestroy() {
        // The recognizer is released before the web view is destroyed, so no late result tries to
        // run script in a destroyed view.
        stopSpeechRecognition();

        if (webView != null) {
            webView.destroy();
        }

        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web history and closes the activity only when there is nowhere to
        // go back to. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Router arguments are re-injected and the intent replaced before parsing, so the new
        // extras are read. The new url is only stored here, not loaded.
        ARouter.getInstance().inject(this);
        setIntent(intent);
        parseIntent();
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyPageDisappear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This request code is shared by speech start and the page's audio capture request. On a
        // grant, only a waiting recognizer is started, and a page request that was already denied
        // must be made again.
        if (requestCode == 0x1234) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (speechRecognizer != null) {
                    speechRecognizer.start();
                }
            } else {
                // On denial, a waiting recognizer is torn down and the page gets code -1. An
                // indefinite snackbar then offers to open the app's settings.
                if (speechRecognizer != null) {
                    stopSpeechRecognition();
                    sendNativeResult(-1, "无法获取录音权限", null);
                }
                Snackbar snack = Snackbar.make(findViewById(R.id.pageContent), "请开启麦克风权限", Snackbar.LENGTH_INDEFINITE);
                snack.setAction("去开启", this::onPermissionSnackbarClick);
                snack.getView().setPadding(0, 0, 0, DensityUtils.dp2px(this, 20.0f));
                snack.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyPageAppear();
    }

    @SensorsDataInstrumented
    public final void onPermissionSnackbarClick(View v) {
        AppSettingsOpener.open(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Dismiss listener of the picker dialog. It answers with null only when no source was chosen,
     * so the page's file input or bridge call is not left waiting.
     */
    public final void onPicDialogCancel() {
        if (!picDialogConfirmed) {
            handleFileResult(null);
        }
    }

    /**
     * 发送语音识别结果到 JS
     */
    public final void sendSpeechResult(int errorCode, String text, String streamJson) {
        sendNativeResult(errorCode, text, streamJson);
    }

    /**
     * 发送语音识别结果到 JS，切换到主线程执行
     */
    public final void postSpeechResult(int errorCode, String text, String streamJson) {
        // Recognizer callbacks can arrive off the main thread, and the web view must be called on
        // the UI thread.
        runOnUiThread(() -> sendSpeechResult(errorCode, text, streamJson));
    }

    /**
     * Does nothing for an empty url. The PRE environment sets both cookie spellings to stage, and
     * any other environment sets both names with no value. Cookie setup is skipped for javascript:
     * URLs.
     */
    public final void loadUrl() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ArrayList<String> cookies = new ArrayList<>();
        if (ServerUrls.getCurrentEnv() == EnvType.PRE) {
            cookies.add("ENV=stage");
            cookies.add("env=stage");
        } else {
            cookies.add("ENV=");
            cookies.add("env=");
        }
        if (!url.startsWith("javascript:")) {
            setCookies(webView.getContext(), url, cookies);
        }
        WebView wv = webView;
        wv.loadUrl(url);
        JSHookAop.loadUrl(wv, url);
    }

    /**
     * Reverses enterLandscapeFullscreen by clearing both window flags and forcing portrait.
     */
    public final void exitFullscreen() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 进入横屏+全屏
     */
    public final void enterLandscapeFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setupWebClients() {
        webView.setWebViewClient(new PageClient());
        ChromeClient chromeClient = new ChromeClient();
        webView.setWebChromeClient(chromeClient);
    }

    /**
     * customView holds the fullscreen video view while it replaces the web view in its parent.
     */
    public class ChromeClient extends WebChromeClient {
        public View customView = null;

        @Nullable
        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a blank 1×1 bitmap as the video poster.
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing if no custom view is shown. Otherwise the web view goes back into the
            // parent the video view occupied.
            if (customView == null) {
                return;
            }
            ViewGroup contentView = (ViewGroup) customView.getParent();
            contentView.removeView(customView);
            contentView.addView(webView);

            customView = null;
            exitFullscreen();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Debug builds show alerts in a CommonDialog whose buttons confirm or cancel the
            // result. Returning true tells the web view this code will finish the alert, and
            // release builds return false to use the default handling.
            if (DebugUtils.isDebugBuild(JSWebViewActivity.this)) {
                DialogInfo dialogInfo = new DialogInfo();
                dialogInfo.setTitle("这是网页信息");
                dialogInfo.setContent(message);
                CommonDialog dialog = CommonDialog.newInstance(dialogInfo);
                dialog.show(getSupportFragmentManager(), CommonDialog.class.getSimpleName());
                dialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                    @Override
                    public void cancel() {
                        result.cancel();
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void confirm() {
                        result.confirm();
                        dialog.dismissAllowingStateLoss();
                    }
                });
                return true;
            }
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            // Release builds cancel every confirm() at once, so the page sees false. Debug builds
            // fall back to the default dialog.
            if (!DebugUtils.isDebugBuild(JSWebViewActivity.this)) {
                result.cancel();
                return true;
            }
            return false;
        }

        /**
         * Every prompt() message is read as a JSON BridgeRequest, and the call always returns
         * true, so no native prompt dialog ever appears.
         */
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            HybridLogger.d("SY-hybrid:onJsPrompt url=" + url + " message=" + message);
            try {
                BridgeRequest request = gson.fromJson(message, BridgeRequest.class);
                request.setPromptResult(result);

                // Handlers are tried in order: the common handler, then the one registered for the
                // request's business, then the host. The first non-null string is the answer.
                String retRes = bridgeHandlerCommon.handle(request, bridgeHandler);
                if (retRes == null) {
                    BridgeHandler subHandler = BridgeHandlerRegistry.findHandler(request.getBusiness());
                    if (subHandler != null) {
                        retRes = subHandler.handle(request, bridgeHandler);
                    }
                }
                if (retRes == null) {
                    retRes = bridgeHandler.handleBridgeRequest(request);
                }
                if (retRes == null) {
                    HybridLogger.d("SY-hybrid:无法找到 bridge handler action");
                }
                // Deferred requests are not confirmed here. Their handler keeps the JsPromptResult
                // attached to the request and answers later.
                if (!request.isDeferred()) {
                    HybridLogger.d("SY-hybrid:onJsPrompt result:" + retRes);
                    result.confirm(retRes);
                }
            } catch (Exception e) {
                // An action is called by reflection: its own mistake comes wrapped, and its message is the answer.
                Throwable cause = e instanceof InvocationTargetException && e.getCause() != null ? e.getCause() : e;
                // Any failure, including unparsable JSON, still confirms the prompt so the page's
                // call returns, with code -1 and the message of the underlying error.
                result.confirm(BaseBridgeHandler.buildCodeResult(-1, cause.getMessage()));
                HybridLogger.error("SY-hybrid:处理 bridge 报错", e);
            }
            return true;
        }

        /**
         * Audio capture is granted only if the app already holds RECORD_AUDIO. Otherwise the user
         * is asked and this request is denied, so the page must ask again. Every other resource is
         * granted as requested.
         */
        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
            List<String> res = Arrays.asList(request.getResources());
            if (res.contains("android.webkit.resource.AUDIO_CAPTURE")) {
                if (ContextCompat.checkSelfPermission(JSWebViewActivity.this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    request.grant(request.getResources());
                } else {
                    ActivityCompat.requestPermissions(JSWebViewActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 0x1234);
                    request.deny();
                }
            } else {
                request.grant(request.getResources());
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reaching 100 shows the web view, sets the loaded status, stops pull-to-refresh and
            // focuses the page. Progress below 100 sets the loading status only until the first
            // full load.
            if (newProgress == 100) {
                Log.e("@@@ onProgressFinish", url);
                pageLoaded = true;
                webView.setVisibility(View.VISIBLE);

                setPageStatus(4);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                webView.requestFocus(View.FOCUS_DOWN | View.FOCUS_UP);
            } else {
                if (!pageLoaded) {
                    setPageStatus(2);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Titles are applied only when the title bar is shown and the activity is alive. The
            // intent title always wins, and the page title is used only when the intent title is
            // empty and the page title is not.
            if (!showTitle) {
                return;
            }
            if (ActivityUtils.isActivityAlive(JSWebViewActivity.this)) {
                if (TextUtils.isEmpty(JSWebViewActivity.this.title)) {
                    if (!TextUtils.isEmpty(title)) {
                        setTitle3(title);
                    }
                } else {
                    setTitle3(JSWebViewActivity.this.title);
                }
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // The web view is removed from its parent and the video view takes its place on a
            // black background. onHideCustomView reverses this swap.
            ViewGroup contentView = (ViewGroup) webView.getParent();
            contentView.removeView(webView);
            view.setBackgroundColor(getColor(com.ralronex.wujiaxinli.R.color.black));
            contentView.addView(view);
            customView = view;

            enterLandscapeFullscreen();
        }

        @RequiresApi
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Accept types and other chooser parameters are not read, so every file input opens
            // the same gallery/camera dialog. Returning true means the callback is answered later
            // by handleFileResult.
            uploadCallback = filePathCallback;
            showPicSelectedDialog();
            return true;
        }
    }

    /**
     * Apart from SSL errors and two schemes, every callback keeps the default behaviour.
     */
    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Any SSL error cancels the load, so pages with certificate errors are not shown.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @SuppressLint("JavascriptInterface")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: and weixin: links open through the system in a new task, and returning true
            // keeps the web view from loading them. If no activity can start, default handling
            // applies instead.
            if (url.startsWith("tel:") || url.startsWith("weixin:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Used by both injected JS interfaces. The image is saved asynchronously, and the result then
     * opens the week-report circle publish page or shows a failure toast.
     */
    public class ImageSaveCallback implements SaveImageCallback {
        @Override
        public void onSaveImage(int publishType, int publishId, String imgUrl) {
            Context activity = JSWebViewActivity.this;
            ImageSaver.INSTANCE.saveImageAsync(activity, imgUrl, uri -> saveImage(activity, publishType, publishId, uri));
        }

        /**
         * A null Uri means saving failed. Null is returned because the Kotlin callback expects
         * Unit.
         */
        public static Unit saveImage(Context activity, int publishType, int publishId, Uri uri) {
            if (uri != null) {
                FamilyBcBridge.INSTANCE.openCirclePublishPageWithImage(
                        activity,
                        publishType,
                        -1,
                        -1,
                        publishId,
                        null,
                        CircleType.CIRCLE_TYPE_WEEK_REPORT,
                        uri
                );
            } else {
                ToastUtils.showToast(activity, "保存失败");
            }
            return null;
        }
    }
}
