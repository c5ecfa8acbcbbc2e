package app.api

import com.google.gson.annotations.SerializedName

/**
 * @property isThisWeek 是否为产生的本周周报，1是，0否
 * @property reportUrl 周报地址
 * @property reportType 周报弹窗类型：已观看的周报为1，未观看的周报则为2，没有周报则为0
 * @property generateTime 周报生成时间
 */
data class WeekReport(
    @SerializedName("isThisWeek")
    val isThisWeek: Int,

    @SerializedName("reportUrl")
    val reportUrl: String?,

    @SerializedName("reportType")
    val reportType: Int?,

    @SerializedName("generateTime")
    val generateTime: String
)
