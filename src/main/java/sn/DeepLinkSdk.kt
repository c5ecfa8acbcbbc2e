package sn

import android.content.Context

/**
 * Settings of the deep-link service: the app id given at init and the options the application
 * sets. A session runs between start() and stop().
 */
object DeepLinkSdk {

    var appId: String = ""
        private set

    private val config = Config()

    @JvmStatic
    fun init(context: Context, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun config(): Config = config

    class Config {
        private var autoTrack = true
        private var timeoutMs = 0
        private var debugLogs = false
        private var crashReport = false
        private var started = false

        fun setAutoTrack(enabled: Boolean): Config {
            autoTrack = enabled
            return this
        }

        fun setTimeout(timeoutMs: Int): Config {
            this.timeoutMs = timeoutMs
            return this
        }

        fun setDebugLogs(enabled: Boolean): Config {
            debugLogs = enabled
            return this
        }

        fun setCrashReport(enabled: Boolean): Config {
            crashReport = enabled
            return this
        }

        fun start() {
            started = true
        }

        fun stop() {
            started = false
        }

        /**
         * Nothing is queued on the device, so there is nothing to send.
         */
        fun flush() {
        }
    }
}
