package tb

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Keeps the link that opened the app, if the launch intent carried one.
 */
object DeepLinkHandler {

    @JvmStatic
    var lastLink: Uri? = null
        private set

    @JvmStatic
    fun handle(activity: Activity, intent: Intent?) {
        val data = intent?.data ?: return
        lastLink = data
    }
}
