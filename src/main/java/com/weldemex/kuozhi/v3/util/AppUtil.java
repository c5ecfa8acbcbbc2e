package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Number parsing that gives 0 for text that is no number, and the plain text of the server's
 * HTML, and dp in pixels.
 */
public class AppUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * A server time ("2016-05-05T10:00:00+08:00", "2016-05-05 10:00:00" or one starting with
     * "2016-05-05") in Unix seconds; 0 when it is none of these.
     */
    public static long convertTimeZone2Millisecond(String time) {
        if (time == null) {
            return 0;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000;
            } catch (ParseException e) {
                // try the next form
            }
        }
        return 0;
    }

    /** The text of an HTML fragment, without its tags and surrounding blanks; null stays null. */
    public static String coverCourseAbout(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
