/*
 * Carries consultation statistics decoded by Gson: overall student count, rating average and
 * count, and service time, plus 7-day and 30-day booking and consultation counts.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

/**
 * Only zixunServiceEvaluate is fractional, being an average score; every other figure is a
 * whole-number Int.
 */
data class BoardInfo(
    @SerializedName("zixunServiceCount") val zixunServiceCount: Int,    //咨询服务学员数
    @SerializedName("zixunServiceEvaluate") val zixunServiceEvaluate: Float,    //咨询学员评价平均分
    @SerializedName("zixunServiceEvaluateCount") val zixunServiceEvaluateCount: Int,    //咨询学员评价数量
    @SerializedName("zixunServiceTime") val zixunServiceTime: Int,    //服务学员时长
    @SerializedName("day7PretimeCount") val day7PretimeCount: Int,    //7天预约咨询学员数
    @SerializedName("day7ServiceCount") val day7ServiceCount: Int,    //7天咨询学生数
    @SerializedName("day30PretimeCount") val day30PretimeCount: Int,    //30天预约学员数
    @SerializedName("day30ServiceCount") val day30ServiceCount: Int,    //30天咨询学员数
)
