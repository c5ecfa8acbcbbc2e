/*
 * Carries a like change for one circle: its new like status and total count.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Being Serializable, it can be put into extras or bundles.
 */
data class LikeEventMessage(
    @SerializedName("circleId")
    val circleId: Int, //圈子id
    @SerializedName("likeStatus")
    val likeStatus: Int, //点赞状态：0-取消点赞，1-点赞
    @SerializedName("likeCount")
    val likeCount: Int //点赞总数
) : Serializable
