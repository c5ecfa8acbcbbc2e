/*
 * Writes entries straight into the app's shared preferences in the form built by
 * TimestampedCache.joinWithTimestamp, then reads them back through isCacheExpired and
 * getCachedValue. Ages of nine and eleven minutes sit on either side of the limit, and a missing
 * key counts as expired with no value.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import pa.PreferenceHelper;

/**
 * TimestampedCache reads "value@time" entries from the app's preferences; ten minutes is the limit.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class TimestampedCacheTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private void store(String key, long time) {
        // commit writes synchronously, so the entry exists before the cache reads it. The time is
        // stored as a decimal string of epoch milliseconds.
        app.getSharedPreferences(PreferenceHelper.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, TimestampedCache.joinWithTimestamp("v1", String.valueOf(time))).commit();
    }

    @Test
    public void anEntryOfNineMinutesIsFreshAndGivesItsValue() {
        // 9 * 60 * 1000 = 540000 ms back from now. That is one minute under the limit, so time
        // passing during the test cannot push the entry over.
        store("k", System.currentTimeMillis() - 9 * 60 * 1000L);

        assertFalse(TimestampedCache.isCacheExpired(app, "k"));
        assertEquals("v1", TimestampedCache.getCachedValue(app, "k"));
    }

    @Test
    public void anEntryOfElevenMinutesOrNoneIsExpired() {
        // 11 * 60 * 1000 = 660000 ms back, which is one minute past the limit.
        store("k", System.currentTimeMillis() - 11 * 60 * 1000L);

        assertTrue(TimestampedCache.isCacheExpired(app, "k"));
        assertTrue(TimestampedCache.isCacheExpired(app, "absent"));
        assertNull(TimestampedCache.getCachedValue(app, "absent"));
    }
}
