/*
 * Reads and writes key/value settings through Android SharedPreferences. Each getInstance or with
 * call builds a new builder that starts on DEFAULT_FILE; withFile and its aliases switch the
 * builder to another file and return the same builder, so a file change must come before the get
 * or put it is meant for.
 */
package com.weldemex.commonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings: getInstance(context) / with(context), then the file (withFile, file,
 * with, name), then get and put. The file names its callers use all name one file, so a value
 * put under one of them is read under another.
 */
public class ParamsBuilder {
    public static final String DEFAULT_FILE = "app_params";
    public static final String USER_PREFS = DEFAULT_FILE;
    public static final String APP_PREFS = DEFAULT_FILE;
    public static final String GUIDE_FILE = DEFAULT_FILE;
    public static final String PREF_NAME = DEFAULT_FILE;
    public static final String PREFS_NAME = DEFAULT_FILE;
    public static final String DEFAULT_NAME = DEFAULT_FILE;

    private final Context context;
    private SharedPreferences prefs;

    private ParamsBuilder(Context context) {
        // Prefers the application context, so holding a builder does not keep an activity alive.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(DEFAULT_FILE, Context.MODE_PRIVATE);
    }

    public static ParamsBuilder getInstance(Context context) {
        return new ParamsBuilder(context);
    }

    public static ParamsBuilder with(Context context) {
        return new ParamsBuilder(context);
    }

    public ParamsBuilder withFile(String name) {
        // Android caches each named SharedPreferences, so builders that open the same name share
        // one store.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public ParamsBuilder file(String name) {
        return withFile(name);
    }

    public ParamsBuilder with(String name) {
        return withFile(name);
    }

    public ParamsBuilder name(String name) {
        return withFile(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Returns defValue when the key is absent; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return prefs.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
