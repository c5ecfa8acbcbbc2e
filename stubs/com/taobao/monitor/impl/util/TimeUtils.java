// Stand-in for the APM monitor's TimeUtils (com.taobao.monitor is not served by a registry).
package com.taobao.monitor.impl.util;

public class TimeUtils {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
