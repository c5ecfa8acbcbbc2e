/*
 * Reads strings by key from the preferences file named by PreferenceHelper.SP_NAME. Each call to
 * get makes a new reader over that file.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import pa.PreferenceHelper;

/**
 * Reads the strings kept in the app's preferences file (app.util.TimestampedCache's entries).
 */
public class KeyValueCache {

    private final SharedPreferences prefs;

    private KeyValueCache(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Goes through the application context, so the wrapper does not keep a reference to the
     * context that was passed in.
     */
    public static KeyValueCache get(Context context) {
        return new KeyValueCache(context.getApplicationContext()
                .getSharedPreferences(PreferenceHelper.SP_NAME, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // Returns null for a key that is not stored.
        return prefs.getString(key, null);
    }
}
