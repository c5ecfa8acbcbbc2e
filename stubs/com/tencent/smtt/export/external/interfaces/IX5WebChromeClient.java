// Stand-in for the Tencent TBS web SDK's IX5WebChromeClient (see com.tencent.smtt.sdk.WebView): the
// callback that ends a page's full-screen view.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
