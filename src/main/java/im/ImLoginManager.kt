package im

import valrelin.TrtcCallHelper

/**
 * Signs the chat (IM) session in for the signed-in user, as the main screen does at start, and
 * puts the user's name and avatar on the chat profile.
 */
object ImLoginManager {

    fun login(userId: Int, nickname: String?, icon: String?, token: String?, callback: ((Boolean, String?) -> Unit)?) {
        ImSessionManager.login(userId.toString(), token) { ok, error ->
            if (ok) {
                TrtcCallHelper.updateSelfInfo(nickname, icon)
            }
            callback?.invoke(ok, error)
        }
    }
}
