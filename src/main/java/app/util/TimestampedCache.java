/*
 * Reads KeyValueCache entries stored as value@timestamp. The part after the last '@' is a
 * millisecond time checked against a ten-minute lifetime, and the part before it is the cached
 * value.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

import app.cache.KeyValueCache;

/**
 * 读取以 {@code value@timestamp} 格式保存的定时缓存。
 * {@link #isCacheExpired} 判过期 / {@link #getCachedValue} 取原值 / {@link #joinWithTimestamp} 拼接写入格式。
 */
public class TimestampedCache {

    private static final long EXPIRE_TIME = 10 * 60 * 1000L;

    public static boolean isCacheExpired(Context context, String key) {
        String valueWithTimestamp = KeyValueCache.get(context).getString(key);
        if (TextUtils.isEmpty(valueWithTimestamp)) {
            return true;
        }

        // Using lastIndexOf lets the value itself contain '@': for a@b@5000 the time is 5000 and
        // the value is a@b.
        int sep = valueWithTimestamp.lastIndexOf('@');
        if (sep < 0) {
            return true;
        }
        long cachedTime;
        try {
            cachedTime = Long.parseLong(valueWithTimestamp.substring(sep + 1));
        } catch (NumberFormatException e) {
            return true;
        }
        // A missing entry, one with no '@' and one with a non-numeric time have all returned true
        // above, so only a parsable time reaches this age check.
        return (System.currentTimeMillis() - cachedTime) > EXPIRE_TIME;
    }

    public static String getCachedValue(Context context, String key) {
        String valueWithTimestamp = KeyValueCache.get(context).getString(key);
        if (TextUtils.isEmpty(valueWithTimestamp)) {
            return null;
        }
        int sep = valueWithTimestamp.lastIndexOf('@');
        // An entry without '@' is returned whole, with no timestamp to strip.
        return sep < 0 ? valueWithTimestamp : valueWithTimestamp.substring(0, sep);
    }

    public static String joinWithTimestamp(String value, String timestamp) {
        return value + "@" + timestamp;
    }
}
