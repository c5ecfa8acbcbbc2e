package jsapi;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The object pages reach as window.native_base_information: the page, its web view and the image
 * save callback it belongs to.
 */
public class NativeBaseInfo {

    private final Context context;
    private final WebView webView;
    private final SaveImageCallback saveImageCallback;

    public NativeBaseInfo(Context context, WebView webView, SaveImageCallback saveImageCallback) {
        this.context = context;
        this.webView = webView;
        this.saveImageCallback = saveImageCallback;
    }
}
