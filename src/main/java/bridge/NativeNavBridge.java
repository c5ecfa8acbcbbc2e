package bridge;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The object the captcha page reaches as window.native_nav: when the user has passed the slider,
 * the page calls onVerifyResult(ticket, rand), which is handed on, on the main thread, to the
 * result callback.
 */
public class NativeNavBridge {

    private final Activity activity;
    private final WebView webView;
    private VerifyListener resultCallback;

    public NativeNavBridge(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public void setResultCallback(VerifyListener resultCallback) {
        this.resultCallback = resultCallback;
    }

    @JavascriptInterface
    public void onVerifyResult(String ticket, String rand) {
        webView.post(() -> {
            if (resultCallback != null && activity != null && !activity.isFinishing()) {
                resultCallback.onResult(ticket, rand);
            }
        });
    }
}
