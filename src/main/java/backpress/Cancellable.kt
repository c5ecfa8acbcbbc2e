package backpress

/**
 * What a BackPressedCallback cancels when it is cancelled (an ongoing back animation, a
 * registration).
 */
fun interface Cancellable {
    fun cancel()
}
