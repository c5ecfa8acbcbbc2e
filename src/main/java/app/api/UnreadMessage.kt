package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * messageType and sourceType are separate codes: messageType 4 covers both source types 4 and 6.
 * Fields are non-null in Kotlin, but Gson can still leave a missing JSON field null.
 */
data class UnreadMessage(
    @SerializedName("id")
    val id: Int,

    /**
     * 消息类型（1表示现有自己被点赞或回复，2表示课程回顾被回复，3表示追念回复，
     * 4表示 打坐手记，心语片段被回复, 5表示课程笔记被回复）
     */
    @SerializedName("messageType")
    val messageType: Int,

    /**
     * 源类型（1表示现有圈子，2表示课程回顾，3表示追念，4表示打坐手记，5表示课程笔记，6表示心语片段）
     */
    @SerializedName("sourceType")
    val sourceType: Int,

    /**
     * 源id（circleId）
     */
    @SerializedName("sourceId")
    val sourceId: Int,

    /**
     * 源内容
     */
    @SerializedName("sourceContent")
    val sourceContent: String,

    /**
     * 源首图
     */
    @SerializedName("sourceFirstImage")
    val sourceFirstImage: String,

    /**
     * 消息类型为回复时为评论内容；点赞为空字符串
     */
    @SerializedName("commentText")
    val commentText: String,

    /**
     * 点赞者或评论者的id
     */
    @SerializedName("fromUserId")
    val fromUserId: Int,

    /**
     * 点赞者或评论者的用户名
     */
    @SerializedName("fromUserName")
    val fromUserName: String,

    /**
     * 点赞者或评论者的用户头像
     */
    @SerializedName("fromUserIcon")
    val fromUserIcon: String,

    /**
     * 消息提醒时间
     */
    @SerializedName("createdTime")
    val createdTime: String

) : Serializable
