// Stand-in for the JPush SDK's cn.jpush.android.api.JPushInterface (not served by a registry):
// there is no push server here, so the connection state is always "not connected".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean getConnectionState(Context context) {
        return false;
    }
}
