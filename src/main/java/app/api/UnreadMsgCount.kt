package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 未读消息数量
 *
 * @property unReadUserAvatar 最新消息头像
 * @property unReadCount 未读消息数量
 */
data class UnreadMsgCount(
    @SerializedName("lastUserIcon")
    val unReadUserAvatar: String,
    @SerializedName("unReadCount")
    val unReadCount: Int
) : Serializable
