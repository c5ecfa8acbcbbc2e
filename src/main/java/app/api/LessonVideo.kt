/*
 * Describes one recorded lesson as Gson reads it, with its length, study status, watch time and
 * completion rate.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * As in LessonLive, lessonId also accepts id and lessonTitle also accepts title; the fields are
 * var, so they can change after decoding.
 */
data class LessonVideo(
    @SerializedName("turnId")
    var turnId: Int,
    @SerializedName("lessonId", alternate = ["id"])
    var lessonId: Int,
    @SerializedName("courseId")
    var courseId: Int,
    @SerializedName("classroomId")
    var classroomId: Int,
    @SerializedName("lessonTitle", alternate = ["title"])
    var lessonTitle: String,
    @SerializedName("length")
    var length: Int,
    @SerializedName("studyStatus")
    var studyStatus: Int, //-1未开始上课，0:正在上课，1:已完课
    @SerializedName("middlePicture")
    var middlePicture: String,
    @SerializedName("totalWatchTime")
    var totalWatchTime: String, //观看时长
    @SerializedName("rate")
    var rate: String, //课程完成率
    @SerializedName("subjectTitle")
    var subjectTitle: String //课程名称
)
