package hybrid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralronex.wujiaxinli.module.web.bridge.BridgeRequest;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;

/**
 * The web screen as the JS bridge's handlers see it: its context, scripts run in the page,
 * loading, picture picking, the invite share sheet, requests of its own and closing.
 */
public interface BridgeHost {

    void close();

    String handleBridgeRequest(BridgeRequest request);

    void showInviteShareDialog(HashMap<String, String> data);

    void setPictureCallback(BridgeHostPictureCallback callback);

    void evaluateJavascript(@NonNull String script, ValueCallback<String> resultCallback);

    void showLoading();

    void hideLoading();

    Context getContext();

    /** Gets the path of the picture the user picked (or took). */
    interface BridgeHostPictureCallback {
        void onResult(String path);
    }
}
