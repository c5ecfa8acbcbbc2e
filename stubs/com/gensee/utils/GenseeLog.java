// Stand-in for the Gensee SDK's logger (com.gensee.utils.GenseeLog; not served): writes to logcat.
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
