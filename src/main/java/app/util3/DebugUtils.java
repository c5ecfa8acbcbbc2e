/*
 * Reads FLAG_DEBUGGABLE from the app's ApplicationInfo, which is set when the installed build is
 * debuggable. A null context gives false. The four other methods forward to isDebuggable
 * unchanged.
 */
package app.util3;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app runs as a debuggable (developer) build.
 */
public class DebugUtils {

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugMode(Context context) {
        return isDebuggable(context);
    }

    public static boolean isDebugBuild(Context context) {
        return isDebuggable(context);
    }

    public static boolean isDebug(Context context) {
        return isDebuggable(context);
    }

    public static boolean isTestMode(Context context) {
        return isDebuggable(context);
    }
}
