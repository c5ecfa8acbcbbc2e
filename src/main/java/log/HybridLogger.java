package log;

import android.util.Log;

/**
 * Debug log of the call and web bridge code.
 */
public class HybridLogger {

    public static final String TAG = "HybridLogger";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
