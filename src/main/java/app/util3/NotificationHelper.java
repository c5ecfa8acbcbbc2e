package app.util3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.pickmedia.AppConfig;

/**
 * Starting services the way each Android version allows: a foreground service from Android 8 on,
 * with the ongoing notification that it must show.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "app_foreground_service";

    /**
     * Starts the service of the intent; from Android 8 on as a foreground service, which then
     * calls startForeground.
     */
    public static void startServiceCompat(Intent intent) {
        Context context = AppConfig.getAppContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * Puts the service in the foreground with an ongoing notification showing text; type is the
     * foreground service type (e.g. 128, the microphone) from Android 10 on.
     */
    public static void startForeground(Service service, int notificationId, int type, String text) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, text, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setContentText(text)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setOngoing(true)
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(notificationId, notification, type);
        } else {
            service.startForeground(notificationId, notification);
        }
    }
}
