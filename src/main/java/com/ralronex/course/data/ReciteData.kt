/*
 * Maps one recitation entry from JSON, renaming dictumId, bgImg and content to id, imageUrl and
 * reciteText.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class ReciteData(
    @SerializedName(value = "dictumId") val id: Int,
    @SerializedName(value = "bgImg") val imageUrl: String,
    @SerializedName(value = "content") val reciteText: String,
    @SerializedName(value = "author") val author: String
) {
}
