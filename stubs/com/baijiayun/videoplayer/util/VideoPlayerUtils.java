// Stand-in for the player SDK's VideoPlayerUtils (the player SDK is not served): formats a length
// in seconds as the player shows it, "mm:ss", or "h:mm:ss" from an hour on.
package com.baijiayun.videoplayer.util;

import java.util.Locale;

public class VideoPlayerUtils {

    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hours = s / 3600;
        int minutes = s / 60 % 60;
        int rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }
}
