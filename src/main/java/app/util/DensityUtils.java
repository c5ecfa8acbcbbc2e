/*
 * Static helpers that read the context's display metrics, package data, system services and
 * storage, each returning a plain value. The dp and sp conversions round by adding 0.5 before the
 * int cast, and many methods are other names that delegate to one of them. The version, network
 * and number readers fall back to "", false or 0 instead of throwing when their source is missing.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import androidx.core.app.NotificationManagerCompat;

/**
 * Unit conversion (dp, sp, px), screen size, app and device facts, network and storage checks.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel. For example, 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, where a bare cast would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same result as dp2px, as are the next four methods.
     */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting. For example, 14 sp at 3.3 gives
        // 46.2 + 0.5, so 46 px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // Rounded the same way: 100 px at density 3 gives 33.3 + 0.5, so 33 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null versionName is turned into "" too, so callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersionName(Context context) {
        return getAppVersion(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isDebuggable(Context context) {
        // Reads the FLAG_DEBUGGABLE bit of the app's installed info, which comes from the
        // manifest.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // True only for a connected network whose type is Wi-Fi; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Free space of the internal storage as text with its unit, e.g. "95.00 MB" or "1.20 GB".
     */
    public static String getAvailableSize(Context context) {
        // Measures the data partition: getAvailableBytes counts the bytes free for apps, and
        // formatFileSize adds the unit.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, stat.getAvailableBytes());
    }

    public static String getAvailableStorage(Context context) {
        return getAvailableSize(context);
    }

    public static String getRomVersion(Context context) {
        return getAvailableSize(context);
    }

    public static int parseInt(String text) {
        try {
            // Parses as a double and truncates, so "3.9" gives 3 and " 12 " gives 12. Null or
            // non-numeric text gives 0, and a value past int's range is clamped by the cast, so
            // "1e10" gives 2147483647.
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        try {
            // Trims first; null or unparseable text gives 0f.
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Whether some activity can open the uri.
     */
    public static boolean canResolve(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no activity handles ACTION_VIEW for this uri.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static class DisplayUtil {
        public static int getScreenWidth(Context context) {
            return DensityUtils.getScreenWidth(context);
        }
    }
}
