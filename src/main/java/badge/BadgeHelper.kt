package badge

import android.content.Context
import android.content.Intent

/**
 * The unread count on the app's launcher icon: handed to the launcher by the badge broadcast that
 * launchers with icon badges listen for.
 */
object BadgeHelper {

    const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    fun setBadgeCount(context: Context, count: Int) {
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        context.sendBroadcast(Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra("badge_count", maxOf(count, 0))
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launcher?.className))
    }
}
