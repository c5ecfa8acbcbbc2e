package ip

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens this app's page in the system settings.
 */
object AppSettingsOpener {

    private fun settingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    /**
     * True when the system has a screen for the app's settings.
     */
    @JvmStatic
    fun canOpen(context: Context): Boolean {
        return settingsIntent(context).resolveActivity(context.packageManager) != null
    }

    @JvmStatic
    fun open(context: Context) {
        context.startActivity(settingsIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean {
        return Settings.canDrawOverlays(context)
    }
}
