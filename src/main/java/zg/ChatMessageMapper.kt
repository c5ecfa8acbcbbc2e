package zg

import app.model3.User
import app.model3.UserType
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.livebase.utils.LPChatMessageParser
import com.baijiayun.livecore.models.imodels.IMessageModel
import expression.ChatMessage
import livemapper.toEndType
import com.baijiayun.playback.bean.models.imodels.IMessageModel as PlaybackMessageModel

/** A room member as the app's chat shows it. */
fun IUserModel.toUser(): User = User(
    userId,
    name,
    avatar ?: "",
    when (type) {
        LPConstants.LPUserType.Teacher -> UserType.Teacher
        LPConstants.LPUserType.Assistant -> UserType.Assistant
        LPConstants.LPUserType.Visitor -> UserType.Visitor
        else -> UserType.Student
    },
    endType.toEndType()
)

private fun LPConstants.MessageType.toChatType(): ChatMessage.Type = when (this) {
    LPConstants.MessageType.Image -> ChatMessage.Type.Image
    LPConstants.MessageType.Emoji, LPConstants.MessageType.EmojiWithName -> ChatMessage.Type.Emoji
    else -> ChatMessage.Type.Text
}

/** A live room's message; it is the current user's own when its sender has curUserNumber. */
fun IMessageModel.toChatMessage(curUserNumber: String): ChatMessage =
    ChatMessage(content ?: "", from.number == curUserNumber, from.toUser(), messageType.toChatType(), url)

/** A playback's recorded message; a picture's address is read from its content. */
fun PlaybackMessageModel.toPlaybackMessage(curUserNumber: String): ChatMessage {
    val type = messageType.toChatType()
    val url = if (type == ChatMessage.Type.Image) LPChatMessageParser(null).urlOf(content) else null
    return ChatMessage(content ?: "", from.number == curUserNumber, from.toUser(), type, url)
}
