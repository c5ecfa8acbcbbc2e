package app.model3

/**
 * e stays null when the error has no underlying exception.
 */
data class ErrorInfo(val code: Long, val message: String, val e: Throwable?)
