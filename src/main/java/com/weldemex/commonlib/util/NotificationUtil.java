package com.weldemex.commonlib.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.pickmedia.AppConfig;

/**
 * The app's notifications: the channel its messages are posted on (Android 8 and later).
 */
public class NotificationUtil {

    public static final String CHANNEL_ID = "app_message";

    private final Context context;

    public NotificationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Takes down the app's notification with this id. */
    public static void cancel(int id) {
        NotificationManager manager = (NotificationManager) AppConfig.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /** Makes the message channel, named after the app; making it again changes nothing. */
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
