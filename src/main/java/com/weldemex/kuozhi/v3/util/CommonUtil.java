/*
 * Small helpers that convert dp to pixels and show short, long or centred toasts.
 */
package com.weldemex.kuozhi.v3.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts and sizes the v3 screens share.
 */
public class CommonUtil {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5 dip at density 3 is 4.5,
        // plus 0.5 gives 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void shortCenterToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
