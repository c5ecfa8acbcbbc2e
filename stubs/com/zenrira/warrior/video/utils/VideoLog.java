// Stand-in for the BSY video SDK (not served): its log, to logcat.
package com.zenrira.warrior.video.utils;

import android.util.Log;

public final class VideoLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
