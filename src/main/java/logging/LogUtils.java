package logging;

import android.util.Log;

/**
 * The app's log: messages go to Android's log under the caller's tag.
 */
public class LogUtils {

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * An exception the caller caught and goes on from: logged with its stack trace.
     */
    public static void logException(Throwable e) {
        Log.e("LogUtils", Log.getStackTraceString(e));
    }
}
