/*
 * Represents one selectable time slot within a configured day.
 */
package com.ralronex.qbbenefit.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * The slot state originStatus is a mutable var that defaults to 1.
 */
@Stable
data class ConfigTimeItem(
    @SerializedName("timeTemplateId") val timeTemplateId: Int,    //时间段id
    @SerializedName("timeShowText") val timeShowText: String,    //时间段
    @SerializedName("status") var originStatus: Int = 1    //状态
)
