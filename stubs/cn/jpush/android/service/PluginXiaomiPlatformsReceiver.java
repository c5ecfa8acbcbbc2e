// Stand-in for the JPush SDK's Xiaomi plug-in receiver (not served by a registry): it would hand
// MiPush callbacks on to JPush, which has no server here, so each call only records its message.
package cn.jpush.android.service;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PluginXiaomiPlatformsReceiver {
    private Object lastMessage;

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        lastMessage = message;
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        lastMessage = message;
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        lastMessage = message;
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        lastMessage = message;
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        lastMessage = message;
    }
}
