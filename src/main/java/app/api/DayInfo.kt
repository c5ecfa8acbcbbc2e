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
) {
    /** The adapters read isToday (0 today, -1 past, above 0 to come) and clockStatus under these names. */
    val todayStatus: Int get() = isToday
    val clockStatusCode: Int get() = clockStatus
}
