package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * 课时数据
 */
@Stable
data class CourseHoursData(
    @SerializedName("totalCourseHours")
    val totalCourseHours: Int,

    @SerializedName("completedCourseHours")
    val completedCourseHours: Int,

    @SerializedName("courseHourItems")
    val courseHourItems: List<CourseHour>?
)
