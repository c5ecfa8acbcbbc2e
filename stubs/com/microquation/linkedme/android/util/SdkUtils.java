// Stand-in for the LinkedME deep-link SDK's helpers (not served by a registry): the description of
// this device, read once from the system and kept for the run, so what a request records on it
// stays with it.
package com.microquation.linkedme.android.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import model.DeviceInfo;

public final class SdkUtils {
    private static DeviceInfo deviceInfo;

    private SdkUtils() {
    }

    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            deviceInfo = new DeviceInfo(Build.BRAND, Build.MODEL, Build.VERSION.RELEASE,
                    metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
        }
        return deviceInfo;
    }
}
