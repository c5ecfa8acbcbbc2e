package app.util;

import android.os.SystemClock;

/**
 * Guards against repeated taps: a tap that comes within the interval after the last accepted tap
 * counts as a repeat and is to be ignored.
 */
public class ClickGuard {
    public static final long DEFAULT_INTERVAL_MILLIS = 500L;

    private static final ClickGuard INSTANCE = new ClickGuard();

    private long lastClickTime;

    public static ClickGuard getInstance() {
        return INSTANCE;
    }

    public boolean isDoubleClick() {
        return isWithinInterval(DEFAULT_INTERVAL_MILLIS);
    }

    /**
     * True for a repeat; otherwise the tap is accepted and starts a new interval.
     */
    public synchronized boolean isWithinInterval(long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
