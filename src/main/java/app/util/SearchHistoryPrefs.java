/*
 * One shared instance holds the application context and a single current SharedPreferences file,
 * which starts as "search_history". openPrefs swaps that file for every later get or put on the
 * shared instance, whoever calls them, so a caller should open its file right before reading or
 * writing. Writes use apply(), so the new value is readable at once and reaches disk later.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value stores of the app (SharedPreferences files): getInstance(context).openPrefs(name)
 * picks the file, then the get/put calls read and write it.
 */
public class SearchHistoryPrefs {
    public static final String prefName = "search_history";
    /**
     * Alias of prefName.
     */
    public static final String PREFS_NAME = prefName;
    public static final String prefNameNew = "search_history_new";

    private static SearchHistoryPrefs instance;

    private final Context context;
    private SharedPreferences prefs;

    private SearchHistoryPrefs(Context context) {
        // The application context is kept so the singleton holds no activity; the given context is
        // used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static synchronized SearchHistoryPrefs getInstance(Context context) {
        // When the resolved context differs, a new instance replaces the old one and starts again
        // on prefName, dropping any file chosen earlier with openPrefs.
        if (instance == null || instance.context != (context.getApplicationContext() == null ? context : context.getApplicationContext())) {
            instance = new SearchHistoryPrefs(context);
        }
        return instance;
    }

    public SearchHistoryPrefs openPrefs(String name) {
        // This changes the shared instance, so the new file stays in use for all callers until the
        // next openPrefs.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean2(String key, boolean value) {
        // apply() returns nothing, so the caller gets no sign of whether the disk write succeeded.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /** putInt under the name the popup and listener screens call. */
    public void putInt2(String key, int value) {
        putInt(key, value);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** putLong under the name the message page calls. */
    public void putLong2(String key, long value) {
        putLong(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
