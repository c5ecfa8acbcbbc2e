package util;

import android.os.SystemClock;

/**
 * Guards an action against repeated taps: isFastClick(interval) is true when the previous call
 * that went through came less than interval milliseconds ago.
 */
public class ClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
