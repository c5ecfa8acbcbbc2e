// Stand-in for the Tencent X5 web engine's QbSdk (the engine needs native code and a downloaded
// core). No X5 core is ever present here, so init reports that the system WebView is used.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    private static final Map<String, Object> settings = new HashMap<>();
    private static boolean downloadWithoutWifi;

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    /** Calls back at once: the core is "ready" and the X5 view is not (false). */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
        downloadWithoutWifi = enabled;
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }
}
