package jb

import android.app.Application

/**
 * Main-process initialisation flag, set once the deferred start-up work has run.
 */
object ProcessInit {

    var application: Application? = null
        private set
    var debug = false
        private set

    fun init(application: Application, debug: Boolean) {
        this.application = application
        this.debug = debug
    }
}
