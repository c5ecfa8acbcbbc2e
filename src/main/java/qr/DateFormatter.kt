package qr

/**
 * Whether the app may open its settings page and post notifications; set at start.
 */
object DateFormatter {

    @JvmStatic
    var enabled: Boolean = false
}
