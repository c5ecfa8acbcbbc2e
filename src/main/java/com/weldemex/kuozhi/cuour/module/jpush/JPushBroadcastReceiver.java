/*
 * Listens for four JPush broadcast actions and only logs, under MyJPushMessageReceiver's log tag,
 * the alert text of a notification when it arrives and when the user opens it.
 */
package com.weldemex.kuozhi.cuour.module.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class JPushBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        // Registration and custom-message broadcasts are matched and then do nothing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i(MyJPushMessageReceiver.logTag, "接受到推送下来的通知 = " + bundle.getString("cn.jpush.android.ALERT"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i(MyJPushMessageReceiver.logTag, "用户点击打开了通知 = " + bundle.getString("cn.jpush.android.ALERT"));
        }
    }
}
