// Stand-in for the QQ open SDK's Tencent class (the QQ SDK is not served by a registry).
package com.tencent.tauth;

/** Keeps whether the user allowed the QQ SDK to collect device data. */
public class Tencent {

    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
