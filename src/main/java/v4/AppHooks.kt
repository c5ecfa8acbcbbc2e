package v4

import android.app.Application
import app.pickmedia.AppConfig

/**
 * Early application hook, run from attachBaseContext: makes the application context available
 * to the static helpers before onCreate.
 */
object AppHooks {

    fun hook(application: Application) {
        AppConfig.appContext = application
    }
}
