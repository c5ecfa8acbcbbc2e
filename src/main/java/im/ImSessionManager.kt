package im

/**
 * The chat (IM) session of the signed-in user: which user the chat service is signed in as.
 * clear() ends it when the user signs out or the account is taken over.
 */
object ImSessionManager {

    /** The user id the chat session belongs to, or null when there is none. */
    var sessionUserId: String? = null
        private set

    fun clear() {
        sessionUserId = null
    }
}
