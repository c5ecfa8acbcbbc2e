package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable, so a whole comment, circle content included, can be passed as one object. JSON
 * keys match the property names.
 */
data class CommentItem(
    @SerializedName("id")
    var id: Int, //App评论id
    @SerializedName("circleId")
    var circleId: Int, //App圈子ID
    @SerializedName("userId")
    var userId: Int, //评论人ID
    @SerializedName("userName")
    var userName: String, //评论人昵称
    @SerializedName("userIcon")
    var userIcon: String, //评论人头像
    @SerializedName("commentContent")
    var commentContent: String, //评论内容
    @SerializedName("commentTime")
    var commentTime: String, //评论时间
    @SerializedName("circleContent")
    var circleContent: String //圈子内容
) : Serializable {
    /** The comment lists read id under this name. */
    val commentId: Int get() = id
}
