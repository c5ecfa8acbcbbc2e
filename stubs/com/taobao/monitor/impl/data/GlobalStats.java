// Stand-in for the APM monitor's GlobalStats (com.taobao.monitor is not served by a registry).
package com.taobao.monitor.impl.data;

/** Start-up timestamps the application records, in milliseconds. */
public class GlobalStats {
    public static long appConstructorEndTime;
    public static long appAttachBaseContextStartTime;
    public static long appAttachBaseContextEndTime;
    public static long appOnCreateStartTime;
    public static long appOnCreateEndTime;
}
