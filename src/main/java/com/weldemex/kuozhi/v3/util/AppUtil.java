package com.weldemex.kuozhi.v3.util;

import android.text.Html;

/**
 * Number parsing that gives 0 for text that is no number, and the plain text of the server's
 * HTML.
 */
public class AppUtil {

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

    /** The text of an HTML fragment, without its tags and surrounding blanks; null stays null. */
    public static String coverCourseAbout(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
