/*
 * Pairs a title with a practice total, as Gson reads it.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class LearnInfo(
    @SerializedName("practiceTotal")
    var practiceTotal: Int,
    @SerializedName("title")
    var title: String
)
