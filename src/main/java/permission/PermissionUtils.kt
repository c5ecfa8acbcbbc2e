package permission

import android.app.Activity
import android.content.Context
import util.NotificationUtils

/**
 * The permission that the study plan's app push needs: the app's notifications. Asking for it
 * opens the system's notification settings of the app, and the screen checks again on return.
 */
object PermissionUtils {

    @JvmStatic
    fun hasPermission(context: Context): Boolean = NotificationUtils.isNotificationEnabled(context)

    @JvmStatic
    fun requestPermission(activity: Activity) = NotificationUtils.openNotificationSettings(activity)
}
