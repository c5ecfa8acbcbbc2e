// Stand-in for Tencent TUIKit tuicore (not served): only the members the app calls, over the IM stand-in.
package com.tencent.qcloud.tuicore;

import android.content.Context;

/** Holds the application context that TUILogin.init hands in. */
public class ServiceInitializer {
    private static Context appContext;

    static void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
