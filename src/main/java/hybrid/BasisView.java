package hybrid;

import android.content.Context;
import android.webkit.ValueCallback;

import com.weldemex.commonlib.view.webview.bridge.BridgeRequest;

/**
 * The page that hosts a hybrid web view, as the JS bridge's handlers see it.
 */
public interface BasisView {

    void onPageDisappear();

    void onPageAppear();

    /**
     * The page's own answer to a bridge request that no handler took; null when it has none.
     */
    String handleBridgeRequest(BridgeRequest request);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    Context getContext();

    void closePage();
}
