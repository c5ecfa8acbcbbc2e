// Stand-in for the Tencent TBS web SDK's JsResult (see com.tencent.smtt.sdk.WebView): the answer
// handle of a page's JavaScript alert or confirm.
package com.tencent.smtt.export.external.interfaces;

public class JsResult {

    public void confirm() {
    }

    public void cancel() {
    }
}
