// Stand-in for the Tencent TBS web SDK's com.tencent.smtt.sdk.ValueCallback (the SDK is not on the
// class path here, see QbSdk): the callback that receives the result of a script run in a page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
