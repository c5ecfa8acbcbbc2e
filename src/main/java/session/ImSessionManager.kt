package session

import app.util.UserSession

/**
 * Renews the chat (IM) session of the signed-in user, e.g. after its credentials expired.
 */
object ImSessionManager {

    /** Signs the chat session in again for [userId] with the app's token, then calls back. */
    fun refresh(userId: Int, callback: ((Boolean, String?) -> Unit)?) {
        im.ImSessionManager.login(userId.toString(), UserSession.getToken()) { ok, error ->
            callback?.invoke(ok, error)
        }
    }
}
