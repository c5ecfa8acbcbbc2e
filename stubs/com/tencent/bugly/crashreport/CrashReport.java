// Stand-in for Bugly's CrashReport. The registry serves Bugly, but a crash SDK doesn't run on the
// JVM host: its init uploads to the vendor's server and its crash capture is native. This keeps
// what the app sets and the exceptions it posts, and sends nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashReport {

    private static String appId;
    private static String userId;
    private static String deviceModel;
    private static String appChannel;
    private static final List<String> posted = new ArrayList<>();

    public static void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setDeviceModel(Context context, String model) {
        deviceModel = model;
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void postException(int category, String name, String message, String stack,
                                     Map<String, String> extras) {
        posted.add(name + ": " + message);
    }

    public static void postCatchedException(Throwable throwable) {
        posted.add(String.valueOf(throwable));
    }
}
