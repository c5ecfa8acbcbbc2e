package app.api

import com.google.gson.annotations.SerializedName

/**
 * A week report in the learning page's module: thisWeek 1 for this week's report, reportType 2
 * for one not yet watched, reportUrl the page it opens, generateTime when it was made.
 */
data class WeekReport2(
    @SerializedName("thisWeek")
    val thisWeek: Int,

    @SerializedName("reportType")
    val reportType: Int?,

    @SerializedName("reportUrl")
    val reportUrl: String?,

    @SerializedName("generateTime")
    val generateTime: String?
)
