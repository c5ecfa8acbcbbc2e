// Stand-in for the Alibaba Cloud EMAS APM SDK's Apm entry point (not served by a registry; the
// real SDK needs native code and its servers). It keeps the options and the user it is given.
package com.aliyun.emas.apm;

public class Apm {

    private static ApmOptions options;
    private static boolean started;
    private static String userId;
    private static String userNick;

    public static void preStart(ApmOptions apmOptions) {
        options = apmOptions;
    }

    /** Starts only after preStart has given the options. */
    public static void start() {
        started = options != null;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserNick(String nick) {
        userNick = nick;
    }
}
