/*
 * Delegates the network check to DensityUtils.isNetworkAvailable and adds nothing.
 */
package app.util;

import android.content.Context;

/**
 * Network state checks.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return DensityUtils.isNetworkAvailable(context);
    }
}
