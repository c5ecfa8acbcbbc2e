// Stand-in for the Tencent TBS web SDK's PermissionRequest (see com.tencent.smtt.sdk.WebView): a
// page's request for resources such as the microphone, granted or denied.
package com.tencent.smtt.export.external.interfaces;

public interface PermissionRequest {

    String[] getResources();

    void grant(String[] resources);

    void deny();
}
