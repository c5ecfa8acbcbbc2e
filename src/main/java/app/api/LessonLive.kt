/*
 * Describes one live lesson as Gson reads it, with its start and end times, watch time and
 * completion rates.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * Gson fills lessonId from the key lessonId or id, and lessonTitle from lessonTitle or title, so
 * both key styles decode. replayStatus and the rates stay strings as sent.
 */
data class LessonLive(
    @SerializedName("turnId")
    val turnId: Int,
    @SerializedName("lessonId", alternate = ["id"])
    val lessonId: Int,
    @SerializedName("courseId")
    val courseId: Int,
    @SerializedName("classroomId")
    val classroomId: Int,
    @SerializedName("lessonTitle", alternate = ["title"])
    val lessonTitle: String,
    @SerializedName("replayStatus")
    val replayStatus: String, //1:生成回放地址中，2:有回放，3:无回放
    @SerializedName("teacherAvatar")
    val teacherAvatar: String,
    @SerializedName("startTime")
    val startTime: Long, //直播开始时间
    @SerializedName("endTime")
    val endTime: Long, //直播结束时间
    @SerializedName("liveTotalWatchTime")
    val liveTotalWatchTime: Int, //直播观看时长
    @SerializedName("replayRate")
    val replayRate: String, //回放完课率
    @SerializedName("rate")
    val rate: String, //直播完课率
    @SerializedName("subjectTitle")
    val subjectTitle: String //课程名称
)
