/*
 * Pairs a month string with its ConfigDayItem list, as read from JSON by Gson.
 */
package com.ralronex.qbbenefit.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

@Stable
data class ServiceTimeConfig(
    @SerializedName("month") val month: String,
    @SerializedName("itemList") val itemList: List<ConfigDayItem>
)
