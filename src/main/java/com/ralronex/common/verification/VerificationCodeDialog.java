/*
 * Hosts a full-screen dialog with a WebView that loads an HTTPS slider page and returns its result
 * through a JavaScript bridge. Showing runs in this order: newInstance stores the listener and
 * shows the dialog, onCreate applies the style, onCreateView inflates the layout, onViewCreated
 * calls initView, and onStart removes the dim. initView picks the page URL, writes environment
 * cookies for the page's parent domain, and limits link navigation to hosts under that domain.
 * When the page calls the "native_nav" bridge, its result goes to notifyResult, which passes the
 * two strings to the listener.
 */
package com.ralronex.common.verification;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralronex.baselib.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.ArrayList;
import java.util.Locale;

import app.env.EnvConfig;
import app.env.EnvType;
import app.pickmedia.AppConfig;
import app.util3.DebugUtils;

import bridge.NativeNavBridge;
import bridge.VerifyListener;
import app.endpoint.ApiUrls;

public class VerificationCodeDialog extends DialogFragment {

    /**
     * Null until initView runs from onViewCreated; initWebSettings reads it, so it must be
     * assigned before that call.
     */
    public WebView webView;
    /**
     * Set by newInstance before show, so it is in place before the page can report a result;
     * notifyResult reads it.
     */
    public VerifyListener listener;

    /**
     * Called from initView before loadUrl is issued; the bridge is registered here.
     */
    private void initWebSettings() {
        // Requires webView to be non-null; initView assigns it before calling this method.
        WebSettings webSettings = webView.getSettings();
        //设置WebView的默认编码格式,对中文乱码有效
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置WebView是否支持javascript
        webSettings.setJavaScriptEnabled(true);
        //设置允许WebView使用缩放功能
        webSettings.setSupportZoom(true);
        //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBlockNetworkImage(false);
        //设置WebView对于内容视图Content URL的控制权限
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);

        // Autoplay is allowed, and file access is on for file paths but off for scripts running
        // from file URLs.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // This switch is static and applies to every WebView in the process, but it is only turned
        // on for debuggable builds.
        if (DebugUtils.isDebuggable(getContext())) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The bridge's result callback is notifyResult, so a result from the page reaches the
        // listener. Page scripts reach the bridge as "native_nav".
        NativeNavBridge nativeNavBridge = new NativeNavBridge(getActivity(), webView);
        nativeNavBridge.setResultCallback(this::notifyResult);
        webView.addJavascriptInterface(nativeNavBridge, "native_nav");
    }

    /**
     * Returns true only for https URLs whose host equals baseHost or ends with baseHost's suffix
     * from its first dot; hosts are compared in lowercase. With base "verify.portal-one.example"
     * the suffix is ".portal-one.example", so "a.portal-one.example" passes, while
     * "portal-one.example" and any http URL fail. A null input returns false, and a base with no
     * dot matches only itself.
     */
    private static boolean isPageUrl(String url, String baseHost) {
        if (url == null || baseHost == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String base = baseHost.toLowerCase(Locale.ROOT);
        if (host.equals(base)) {
            return true;
        }
        int dot = base.indexOf(".");
        return dot >= 0 && host.endsWith(base.substring(dot));
    }

    /**
     * Any exception from show is printed and swallowed, and the dialog is still returned, possibly
     * without being shown.
     */
    public static VerificationCodeDialog newInstance(FragmentManager fragmentManager, VerifyListener listener) {
        VerificationCodeDialog dialog = new VerificationCodeDialog();
        try {
            dialog.setListener(listener);
            dialog.show(fragmentManager, VerificationCodeDialog.class.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Picks the page by environment, then app variant; TEST takes precedence over the app checks.
     * With the server setting, the page's path on that server (ApiUrls.onServer).
     */
    public void initView(View v) {
        EnvType envType = EnvConfig.INSTANCE.getEnv();
        String url;
        if (envType == EnvType.TEST) {
            url = "https://verify.test-portal.example/templates/slider.html";
        } else {
            if (AppConfig.isLingshou()) {
                url = "https://verify.portal-two.example/templates/slider.html";
            } else if (AppConfig.isPeiyu()) {
                url = "https://verify.portal-three.example/templates/slider.html";
            } else {
                url = "https://verify.portal-one.example/templates/slider.html";
            }
        }
        url = ApiUrls.onServer(url);
        webView = (WebView) v.findViewById(R.id.webView);

        // PRE gets "stage" values; every other environment gets empty values, which replace any
        // earlier stage value. Both "ENV" and "env" spellings are written.
        ArrayList<String> cookies = new ArrayList<>();
        if (envType == EnvType.PRE) {
            cookies.add("ENV=stage");
            cookies.add("env=stage");
        } else {
            cookies.add("ENV=");
            cookies.add("env=");
        }
        String webHost = Uri.parse(url).getHost();
        if (webHost != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookies) {
                // The cookie target is the host from its first dot onward, so
                // "verify.portal-one.example" gives ".portal-one.example".
                cookieManager.setCookie(webHost.substring(webHost.indexOf(".")), cookie);
            }
            CookieManager cookieManager1 = CookieManager.getInstance();
            // Flushing saves the cookies before the page load below.
            cookieManager1.flush();
        }
        // Always returns true, so the WebView never navigates by itself. Only URLs accepted by
        // isPageUrl are loaded explicitly; all others are dropped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 通过自己代码显示网页
                if (isPageUrl(url, webHost)) {
                    view.loadUrl(url);
                    JSHookAop.loadUrl(view, url);
                }
                return true;
            }
        });
        // Runs before loadUrl so the settings and the "native_nav" bridge are in place for the
        // first page.
        initWebSettings();
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView, url);
        // A transparent WebView, together with the zero dim set in onStart, lets the screen behind
        // show through around the page.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.verificationDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_dialog_fragment_verification, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart; a dimAmount of 0 removes the dark overlay behind it.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Reads the field once into a local and does nothing when no listener is set. It is called
     * through the bridge's result callback.
     */
    public final void notifyResult(String ticket, String rand) {
        VerifyListener verifyListener = this.listener;
        if (null != verifyListener) {
            verifyListener.onResult(ticket, rand);
        }
    }

    public void setListener(VerifyListener listener) {
        this.listener = listener;
    }

    /**
     * Each tracked lifecycle override calls super first and then reports the event to
     * FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
