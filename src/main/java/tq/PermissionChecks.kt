package tq

import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat

/**
 * Notification permission and the push channel: the push token handler and the account that
 * pushes are bound to.
 */
object PermissionChecks {

    private var pushHandler: ((String) -> Unit)? = null
    private var accountListener: ((String) -> Unit)? = null

    /**
     * The handler is called with each push token the device receives.
     */
    fun registerPushHandler(context: Context, handler: (String) -> Unit) {
        pushHandler = handler
    }

    fun setAccountListener(listener: (String) -> Unit) {
        accountListener = listener
    }

    /**
     * Binds pushes to the signed-in account through the account listener.
     */
    fun bindAccount(context: Context, userId: String) {
        accountListener?.invoke(userId)
    }

    fun isEnabled(context: Context): Boolean = NotificationPermission.isGranted(context)

    /**
     * A vendor push channel opens the app with the offline message among the intent's extras:
     * the first string extra that holds the message's JSON container (its "entity"), or null.
     */
    fun parseExtras(extras: Bundle): String? {
        for (key in extras.keySet()) {
            val value = extras.get(key) as? String ?: continue
            if (value.trimStart().startsWith("{") && value.contains("\"entity\"")) {
                return value
            }
        }
        return null
    }

    object NotificationPermission {
        @JvmStatic
        fun isGranted(context: Context): Boolean {
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        @JvmStatic
        fun isEnabled(context: Context): Boolean = isGranted(context)

        /** The system page where the user allows this app's notifications. */
        @JvmStatic
        fun openSettings(context: Context) = util.NotificationUtils.openNotificationSettings(context)

        /** At sign-in: pushes are bound to the user's account (the listener gets the id). */
        @JvmStatic
        fun bindUser(context: Context, userId: String) {
            accountListener?.invoke(userId)
        }

        /**
         * At logout: pushes are no longer bound to the user's account (the listener gets "").
         */
        @JvmStatic
        fun unbindUser(context: Context, userId: String) {
            accountListener?.invoke("")
        }

        /** The push service's id for this device, once its SDK reports it. */
        var clientId: String? = null
            private set

        /** The last pass-through message the push service delivered. */
        var payload: String? = null
            private set

        /** The count shown on the app's launcher icon (the unread messages; 0 when signed out). */
        var badgeCount: Int = 0
            private set

        /** Launchers take the count from the push channel, which reads it here. */
        @JvmStatic
        fun setBadgeCount(context: Context, count: Int) {
            badgeCount = count
        }

        @JvmStatic
        fun onClientId(clientId: String) {
            this.clientId = clientId
        }

        /** A vendor push token: handed to the handler the application registered. */
        @JvmStatic
        fun onDeviceToken(token: String) {
            pushHandler?.invoke(token)
        }

        @JvmStatic
        fun onPayload(payload: String) {
            this.payload = payload
        }
    }
}
