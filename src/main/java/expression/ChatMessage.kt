package expression

import app.model3.User

/**
 * One row of a room's chat: the text (or a picture's or expression's content), whether the current
 * user sent it, the sender, and for pictures and expressions the picture's address.
 */
data class ChatMessage(
    val content: String,
    val isSelf: Boolean,
    val user: User,
    val type: Type = Type.Text,
    val url: String? = null,
) {
    enum class Type { Text, Emoji, Image }

    companion object {
        /** A text message of the given user, shown only here. */
        @JvmStatic
        fun create(content: String, isSelf: Boolean, user: User) = ChatMessage(content, isSelf, user)
    }
}
