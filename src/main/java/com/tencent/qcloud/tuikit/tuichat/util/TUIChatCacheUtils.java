package com.tencent.qcloud.tuikit.tuichat.util;

/**
 * What the open chat knows about its conversation: the counsellor the user is talking to and
 * whether the user's first order is still free. The chat screen sets both; the coupon rows read them.
 */
public class TUIChatCacheUtils {
    public static String currentTalkTeacherId = "";
    public static boolean isFirstOrder;
}
