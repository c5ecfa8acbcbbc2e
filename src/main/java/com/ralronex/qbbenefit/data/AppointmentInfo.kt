/*
 * Holds one consultation appointment decoded by Gson, with each field bound to the JSON key in its
 * SerializedName annotation.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

/**
 * Date, time slot and status all arrive as display strings, not parsed values.
 */
data class AppointmentInfo(
    @SerializedName("zixunId") val zixunId: Int,    // 咨询ID
    @SerializedName("studentId") val studentId: Int,// 学员ID
    @SerializedName("studentName") val studentName: String, //学员姓名
    @SerializedName("studentIcon") val studentIcon: String, //学生头像
    @SerializedName("zixunTime") val zixunTime: String, //咨询日期
    @SerializedName("showTime") val showTime: String, //咨询时间段
    @SerializedName("tagName") val tagName: String, // 状态
)
