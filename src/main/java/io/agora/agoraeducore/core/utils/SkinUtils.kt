/*
 * Reads and sets the app's light or dark theme through the Android configuration and AppCompat.
 */
package io.agora.agoraeducore.core.utils

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate

object SkinUtils {
    fun isNightMode(context: Context): Boolean {
        // Masking uiMode keeps only the night bits, so an undefined night setting counts as not
        // night.
        return context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    fun setNightMode(isNight: Boolean) {
        if (isNight) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
    }
}
