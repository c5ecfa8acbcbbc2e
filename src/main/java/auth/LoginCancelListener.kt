package auth

/** Told once when a launched sign-in is given up. */
fun interface LoginCancelListener {
    fun onCancel()
}
