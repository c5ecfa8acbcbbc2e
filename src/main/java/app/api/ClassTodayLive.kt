package app.api

import com.google.gson.annotations.SerializedName

/**
 * 学习中心直播课程
 */
data class ClassTodayLive(
    @SerializedName("id")
    val id: Int,
    @SerializedName("courseId")
    val courseId: Int,
    @SerializedName("classroomId")
    val classroomId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("classroomTitle")
    val classroomTitle: String,
    @SerializedName("classroomPicture")
    val classroomPicture: String,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("isLive")
    val isLive: Int,
    @SerializedName("replayStatus")
    val replayStatus: String
) {
    /** The today-live bar reads id and isLive under these names. */
    val liveId: Int get() = id
    val live: Int get() = isLive
}
