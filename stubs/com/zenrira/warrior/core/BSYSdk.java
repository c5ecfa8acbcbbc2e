// Stand-in for the BSY SDK's core (not served): the application context the SDK was initialised
// with (nothing in the app initialises the SDK, so it has none), and where its services are: the
// app's server setting, which points at the replacement server here.
package com.zenrira.warrior.core;

import android.content.Context;

import app.endpoint.ApiUrls;

public final class BSYSdk {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static String serverUrl() {
        String base = ApiUrls.getBaseUrl();
        return base.endsWith("/") ? base : base + "/";
    }
}
