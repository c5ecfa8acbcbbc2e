package app

import android.content.Context
import app.pickmedia.AppConfig

/** The application's context for code that has none at hand (the one AppConfig was started with). */
object ContextHolder {

    @JvmStatic
    fun getContext(): Context? = AppConfig.getAppContext()
}
