/*
 * Receives JPush callbacks in the app process. When the user taps a notification,
 * onNotifyMessageOpened forwards the raw extras JSON to JPushActivity, which does the parsing and
 * navigation. Arrival, connection and custom-message callbacks are only logged. onCommandResult
 * logs which vendor channel returned a push token without logging the token itself.
 */
package com.weldemex.kuozhi.cuour.module.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.weldemex.commonlib.util.GsonUtils;
import com.weldemex.kuozhi.cuour.module.jpush.bean.NoticeMessageBean;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    /**
     * Shared log tag, also used by JPushActivity and JPushBroadcastReceiver so all push logging
     * can be filtered together.
     */
    public static final String logTag = "JPushMessageReceiver";

    /**
     * 点击触发通知
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.i(logTag, "接收推送消息" + notificationMessage.toString());
        // Extras may arrive as a null reference or as the literal text "null"; either means there
        // is nothing to route, so no activity is started.
        if (notificationMessage.notificationExtras == null || "null".equals(notificationMessage.notificationExtras)) {
            return;
        }
        NoticeMessageBean noticeMessageBean = GsonUtils.fromJson(notificationMessage.notificationExtras, NoticeMessageBean.class);
        Intent intent = new Intent(context, JPushActivity.class);
        // The unparsed JSON is handed over under the key that JPushActivity reads as its fallback
        // source.
        intent.putExtra("JMessageExtra", notificationMessage.notificationExtras);
        // A receiver's Context is not an Activity, so NEW_TASK is needed to start one from here;
        // CLEAR_TOP removes any activities above an existing JPushActivity in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        Log.i(logTag, "[onCommandResult] " + cmdMessage);

        if (null != cmdMessage && cmdMessage.cmd == 10000) {//代表获取厂商token码
            if (null != cmdMessage.extra) {
                String token = cmdMessage.extra.getString("token");
                int platform = cmdMessage.extra.getInt("platform");
                String platformName = "unkown";
                // Maps the vendor platform code to a display name, e.g. 2 gives 华为 and 8 gives
                // FCM; any code without a case keeps "unkown".
                switch (platform) {
                    case 2:
                        platformName = "华为";
                        break;
                    case 4:
                        platformName = "OPPO";
                        break;
                    case 5:
                        platformName = "VIVO";
                        break;
                    case 1:
                        platformName = "小米";
                        break;
                    case 3:
                        platformName = "魅族";
                        break;
                    case 8:
                        platformName = "FCM";
                        break;
                    case 6:
                        platformName = "ASUS";
                        break;
                }
                // The token is reduced to "***" or "null", so logs show only whether one was
                // received.
                Log.i(logTag, "获取到 " + platformName + " 的token:" + (token == null ? "null" : "***"));
            }
        }

    }


    /**
     * 接收通知
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.i(logTag, "接收推送消息 onNotifyMessageArrived = " + notificationMessage.toString());
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        super.onConnected(context, isConnected);
        Log.i(logTag, "接收推送消息 onConnected = " + isConnected);
    }

    /*
       自定义消息接收
       */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.i(logTag, "接收推送消息 onMessage = " + customMessage.toString());
    }

}
