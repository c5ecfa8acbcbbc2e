package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * 课时项目
 */
@Stable
data class CourseHour(
    @SerializedName("courseName")
    val courseName: String,        // 课程名称

    @SerializedName("watchDuration")
    val watchDuration: String,     // 已观看时长

    @SerializedName("totalDuration")
    val totalDuration: String,     // 总时长

    @SerializedName("watchProgress")
    val watchProgress: String,     // 观看进度

    @SerializedName("liveTime")
    val liveTime: String,         // 直播时间

    @SerializedName("completionStatus")
    val completionStatus : Int       // 完成状态
)
