package app.model3

/**
 * error stays null when the error has no underlying exception.
 */
data class ErrorInfo(val code: Long, val message: String, val error: Throwable?)
