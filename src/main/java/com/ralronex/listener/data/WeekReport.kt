/*
 * Carries one week's report data mapped from JSON keys through @SerializedName, with the dates and
 * the week number held as Strings.
 */
package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * id and weekNumber are val, while every other property is var and can be reassigned after
 * construction.
 */
@Stable
data class WeekReport(
    @SerializedName("id")
    val id: Int,
    // 第几周
    @SerializedName("weekNumber")
    val weekNumber: String,

    @SerializedName("startDate")
    var startDate: String,

    @SerializedName("endDate")
    var endDate: String,

    @SerializedName("checkInDay")
    var checkInDay: Int,

    @SerializedName("totalDay")
    var totalDay: Int,

    @SerializedName("courseInfo")
    var courseInfo: String,

    @SerializedName("viewBtn")
    var viewBtn: Boolean,

    @SerializedName("reportUrl")
    var reportUrl: String
)
