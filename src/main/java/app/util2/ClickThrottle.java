/*
 * Lazily created shared instance whose tryAcquire reports whether at least 900 ms passed since the
 * previous call.
 */
package app.util2;

public class ClickThrottle {
    private static ClickThrottle instance;
    public static ClickThrottle getInstance() {
        if (instance == null) {
            instance = new ClickThrottle();
        }
        return instance;
    }

    private long lastCheckMillis;
    public boolean tryAcquire() {
        long CHECK_FASTER_CLICK = 900;
        long now = System.currentTimeMillis();
        // The time is stored even on rejected calls, so taps every 500 ms keep failing after the
        // first; lastCheckMillis starts at 0, so the first call passes.
        boolean r = now - lastCheckMillis >= CHECK_FASTER_CLICK;
        lastCheckMillis = now;
        return r;
    }
}
