/*
 * Asks ActivityManager for the running processes and looks for the one named after the app's
 * package. The app counts as in the background unless that process has foreground importance.
 */
package notify;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Whether the app is out of sight: its process is not the foreground one. */
public class NotificationChecker {

    public static boolean isAppInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            // When there is no list to check (no service, or none returned), the app is treated as
            // in the background.
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // Finding no process with the package name also counts as background.
        return true;
    }
}
