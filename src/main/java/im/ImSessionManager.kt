package im

/**
 * The chat (IM) session of the signed-in user: which user the chat service is signed in as.
 * login() starts it after the user signed in to the app, clear() ends it when the user signs out
 * or the account is taken over.
 */
object ImSessionManager {

    /** The user id the chat session belongs to, or null when there is none. */
    var sessionUserId: String? = null
        private set

    /**
     * Starts the chat session of the user who just signed in, then calls back with (success,
     * error message).
     */
    fun login(userId: String?, token: String?, callback: (Boolean, String?) -> Unit) {
        if (userId.isNullOrEmpty() || token.isNullOrEmpty()) {
            callback(false, "no signed-in user")
            return
        }
        sessionUserId = userId
        callback(true, null)
    }

    /**
     * Whether the chat session is signed in as [userId]: calls back (true, null) when it is, else
     * (false, the reason), after which the caller signs it in again.
     */
    fun check(userId: Int, callback: (Boolean, String?) -> Unit) {
        if (sessionUserId == userId.toString()) {
            callback(true, null)
        } else {
            callback(false, if (sessionUserId == null) "not signed in" else "signed in as another user")
        }
    }

    fun clear() {
        sessionUserId = null
    }
}
