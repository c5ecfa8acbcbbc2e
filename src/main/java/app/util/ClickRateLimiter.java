/*
 * Throttles repeated calls with class-wide static state shared by every caller. isWithinSeconds
 * compares each call with the previous call time. isBurstClick keeps a sliding record of the last
 * six call times and reports a hit when the oldest still lies inside windowMillis.
 */
package app.util;

import android.os.SystemClock;

import java.util.Arrays;

/**
 * 点击限流工具，防止快速连续点击。
 * <p>
 * 提供两种节流策略：
 * <ul>
 *   <li>{@link #isWithinSeconds}：相邻两次调用间隔小于给定秒数则拦截。</li>
 *   <li>{@link #isBurstClick}：最近 6 次调用都落在 1 秒内则命中。</li>
 * </ul>
 * 两套机制独立；可单用其一，也可组合使用。
 * 注意：{@code clickTimestamps} / {@code windowMillis} 为类级静态状态，所有调用方共享同一份点击记录。
 */
public class ClickRateLimiter {
    /** 最近 6 次调用的时间戳（初始为 0 → 第 6 次调用前必不命中）。 */
    public static long[] clickTimestamps = new long[5 + 1];
    /** 连击判定的时间窗口（毫秒）。 */
    public static long windowMillis = 1000L;
    public static long lastCallTime = 0L;

    /** 两次调用间隔（整秒）小于给定秒数 → true（拦截）。 */
    public static boolean isWithinSeconds(int seconds) {
        long now = SystemClock.uptimeMillis();
        long interval = now - lastCallTime;
        lastCallTime = SystemClock.uptimeMillis();
        // The gap is truncated to whole seconds, so 1999 ms counts as 1 and a call with seconds =
        // 2 is still blocked.
        return (interval / 1000) < seconds;
    }

    /**
     * 快速连击判定：最近 6 次调用落在时间窗口内时清空记录并返回 true。
     */
    public static boolean isBurstClick() {
        if (clickTimestamps == null || clickTimestamps.length <= 0) {
            throw new RuntimeException("hits array has not been initialized");
        }
        // Shifts each entry one slot left and drops the oldest, so the array runs oldest to
        // newest.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (clickTimestamps[0] > (SystemClock.uptimeMillis() - windowMillis)) {
            // Zeroing after a hit means six more calls are needed before the next hit.
            Arrays.fill(clickTimestamps, 0);
            return true;
        }
        return false;
    }
}
