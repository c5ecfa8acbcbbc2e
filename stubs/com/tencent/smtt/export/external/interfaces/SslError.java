// Stand-in for the Tencent TBS web SDK's SslError (see com.tencent.smtt.sdk.WebView): a type the page
// callbacks pass; nothing of it is read here.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
