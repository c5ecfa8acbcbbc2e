package `as`

/**
 * Records that the web engine setup ran at start (debugging of web contents is already off).
 */
object WebEngineHelper {

    var initialized = false
        private set

    fun init() {
        initialized = true
    }
}
