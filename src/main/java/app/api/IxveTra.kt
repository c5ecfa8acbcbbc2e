package app.api

import com.google.gson.annotations.SerializedName

/**
 * 直播课程
 */
data class IxveTra(
    @SerializedName("tasks")
    val tasks: List<ClassTodayLive>
)
