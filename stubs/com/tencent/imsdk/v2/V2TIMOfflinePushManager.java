// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, native, not served): only the members the app calls; its IM server is in memory, in the app's process.
package com.tencent.imsdk.v2;

/** Offline push settings go to the server: without a login every call fails. */
public class V2TIMOfflinePushManager {
    private V2TIMOfflinePushConfig config;
    private boolean foreground = true;

    V2TIMOfflinePushManager() {
    }

    public void setOfflinePushConfig(V2TIMOfflinePushConfig config, V2TIMCallback callback) {
        if (check(callback)) {
            this.config = config;
            callback.onSuccess();
        }
    }

    public void doForeground(V2TIMCallback callback) {
        if (check(callback)) {
            foreground = true;
            callback.onSuccess();
        }
    }

    public void doBackground(int unreadCount, V2TIMCallback callback) {
        if (check(callback)) {
            foreground = false;
            callback.onSuccess();
        }
    }

    private static boolean check(V2TIMCallback callback) {
        if (!V2TIMManager.getInstance().isLoggedIn()) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return false;
        }
        return true;
    }
}
