/*
 * Gives web pages two calls into the app, each taking one JSON string parsed with fastjson.
 * openNative builds an explicit intent from the page's class name and optional int extras and
 * starts it; shareScreenImage forwards a screen image to the save callback given at construction.
 */
package jsapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;

/**
 * The object pages reach as window.native_nav: openNative opens an app screen by its class name
 * (androidClassName) with the int extras data and data_ext; shareScreenImage hands a screen image
 * (classId, turnId, imageData) to the save callback.
 */
public class NativePageOpener {

    /**
     * Log tag for failed openNative calls.
     */
    private static final String TAG = "NativePageOpener";

    private final Context context;
    private final WebView webView;
    private final SaveImageCallback saveImageCallback;

    public NativePageOpener(Context context, WebView webView, SaveImageCallback saveImageCallback) {
        this.context = context;
        this.webView = webView;
        this.saveImageCallback = saveImageCallback;
    }

    @JavascriptInterface
    public void openNative(String json) {
        try {
            JSONObject params = JSON.parseObject(json);
            Intent intent = new Intent();
            // The class name resolves within this app's package, taken from context.
            intent.setClassName(context, params.getString("androidClassName"));
            // Extras are added only when the page sent the key; getIntValue turns a null value
            // into 0.
            if (params.containsKey("data")) {
                intent.putExtra("data", params.getIntValue("data"));
            }
            if (params.containsKey("data_ext")) {
                intent.putExtra("data_ext", params.getIntValue("data_ext"));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openNative " + json, e);
        }
    }

    @JavascriptInterface
    public void shareScreenImage(String json) {
        // Without a callback the image is dropped.
        if (saveImageCallback == null) {
            return;
        }
        JSONObject params = JSON.parseObject(json);
        // classId and turnId go to the callback as publish type and publish id; absent keys arrive
        // as 0.
        saveImageCallback.onSaveImage(params.getIntValue("classId"), params.getIntValue("turnId"), params.getString("imageData"));
    }
}
