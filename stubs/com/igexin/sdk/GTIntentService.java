// Stand-in for the Getui push SDK's com.igexin.sdk.GTIntentService (the SDK is not served by a
// registry; there is no push server here). The app's service extends it and is declared in the
// manifest; the SDK starts it with an intent for each event, which this base turns into the
// callback: the SDK's process id, the client id, a vendor device token, a pass-through message,
// an arrived or clicked notification, the online state or a command result.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    /** The intent extra naming the event; the other extras carry its values. */
    public static final String EXTRA_EVENT = "gt_event";
    public static final String EVENT_PID = "pid";
    public static final String EVENT_CLIENT_ID = "clientid";
    public static final String EVENT_DEVICE_TOKEN = "devicetoken";
    public static final String EVENT_TRANSMIT = "transmit";
    public static final String EVENT_NOTIFICATION_ARRIVED = "arrived";
    public static final String EVENT_NOTIFICATION_CLICKED = "clicked";
    public static final String EVENT_ONLINE = "online";
    public static final String EVENT_COMMAND = "command";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(EXTRA_EVENT) != null) {
            dispatch(this, intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void dispatch(Context context, Intent in) {
        switch (in.getStringExtra(EXTRA_EVENT)) {
            case EVENT_PID:
                onReceiveServicePid(context, in.getIntExtra("pid", 0));
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(context, in.getStringExtra("clientid"));
                break;
            case EVENT_DEVICE_TOKEN:
                onReceiveDeviceToken(context, in.getStringExtra("token"));
                break;
            case EVENT_TRANSMIT:
                onReceiveMessageData(context, new GTTransmitMessage(in.getStringExtra("appid"),
                        in.getStringExtra("taskid"), in.getStringExtra("messageid"),
                        in.getByteArrayExtra("payload"), in.getStringExtra("pkgname"),
                        in.getStringExtra("clientid")));
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, new GTNotificationMessage());
                break;
            case EVENT_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, new GTNotificationMessage());
                break;
            case EVENT_ONLINE:
                onReceiveOnlineState(context, in.getBooleanExtra("online", false));
                break;
            case EVENT_COMMAND:
                onReceiveCommandResult(context, new GTCmdMessage());
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public void onReceiveDeviceToken(Context context, String token) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
    }

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
