package app.api

import com.google.gson.annotations.SerializedName

/**
 * Gson parses this, and taskDay stays the server's date string.
 */
data class DayInfo(
    @SerializedName("isToday")
    var isToday: Int, //是否是今天
    @SerializedName("clockStatus")
    var clockStatus: Int, //打卡状态
    @SerializedName("taskList")
    var taskList: List<Task>, //当天任务
    @SerializedName("taskDay")
    var taskDay: String //日期
)
