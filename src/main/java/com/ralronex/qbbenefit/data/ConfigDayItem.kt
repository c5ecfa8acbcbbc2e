/*
 * Describes one day of schedule configuration parsed by Gson, with its morning and afternoon time
 * slots held as ConfigTimeItem lists.
 */
package com.ralronex.qbbenefit.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * The JSON keys morning and afternoon fill morningItems and afternoonItems.
 */
@Stable
data class ConfigDayItem(
    @SerializedName("week") val week: String,    //周几
    @SerializedName("dayDesc") val dayDesc: String,    //描述
    @SerializedName("day") val day: String,    //日期
    @SerializedName("month") val month: String,    //月份
    @SerializedName("alreadyConfigCount") val alreadyConfigCount: Int,    //已经配置的数量
    @SerializedName("morning") val morningItems: List<ConfigTimeItem>,    //上午时间段
    @SerializedName("afternoon") val afternoonItems: List<ConfigTimeItem>,    //下午时间段
)
