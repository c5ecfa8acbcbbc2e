package auth

/**
 * How the sign-in screen opens: the page that asked for it (for tracking), whether it shows a
 * back button, and whether it opens the main screen after signing in.
 */
data class LoginConfig(
    val parentPageCode: String? = null,
    val isWithBackBtn: Boolean = false,
    val isStartMainActivity: Boolean = false
)
