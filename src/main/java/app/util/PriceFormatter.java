package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Prices as shown (no trailing zeros), plus the device and app facts and the dialler call that the
 * same screens use.
 */
public class PriceFormatter {

    /**
     * "99.00" gives "99", "12.50" gives "12.5"; text that is no number comes back unchanged.
     */
    public static String format(String price) {
        if (TextUtils.isEmpty(price)) {
            return price;
        }
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatPrice(String price) {
        return format(price);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static String getVersionName(Context context) {
        return DensityUtils.getAppVersion(context);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The developer entry is offered only in a debuggable build.
     */
    public static boolean isSupported(Context context) {
        return context != null && DensityUtils.isDebuggable(context);
    }

    /**
     * Opens the dialler with the customer service number filled in.
     */
    public static void callCustomerService(String phone, Activity activity) {
        if (activity == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
