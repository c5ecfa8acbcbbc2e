// Stand-in for the Tencent TBS web SDK's SslErrorHandler (see com.tencent.smtt.sdk.WebView): refuses
// the page whose certificate failed.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
