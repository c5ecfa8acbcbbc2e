/*
 * Maps one of today's live lessons from JSON, renaming the keys id and title to lessonId and
 * lessonTitle, with start and end times as Long.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * title is computed with no backing field, so Gson neither reads nor writes it, and it always
 * follows lessonTitle.
 */
data class TodayLive(
        @SerializedName("id")
        var lessonId: Int,

        @SerializedName("classroomId")
        var classroomId: Int,

        @SerializedName("title")
        var lessonTitle: String,

        @SerializedName("replayStatus")
        var replayStatus: String,

        @SerializedName("teacherAvatar")
        var teacherAvatar: String,

        @SerializedName("startTime")
        var startTime: Long,

        @SerializedName("endTime")
        var endTime: Long
) {
    /** The home live row reads lessonTitle under this name. */
    val title: String get() = lessonTitle
}
