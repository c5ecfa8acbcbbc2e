/*
 * Posts a message-count notification under a fixed id, so each call replaces the previous one
 * instead of stacking. On Android O and up the channel is created first, and the notification uses
 * the app's label as title and the app's icon.
 */
package notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** The notification of new chat messages while the app is in the background; a tap opens the app. */
public class NotificationSender {

    public static final String CHANNEL_ID = "app_message";
    public static final int NOTIFICATION_ID = 1001;

    public static void showMessageNotification(Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists leaves its importance unchanged, so repeating
            // this on every call does no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
        // A null launch intent means there is no launcher activity; the notification then does
        // nothing when tapped.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText("您有" + count + "条新消息")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setAutoCancel(true);
        if (launch != null) {
            // A mutability flag is required when targeting Android 12 or later.
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        // The same id is used each time, so sending 3 and then 5 leaves one notice that reads 5.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
