/*
 * Holds one page of ZXTeacherInfo records that Gson reads from JSON, together with the total,
 * pages, size and current counters.
 */
package com.ralronex.qbbenefit.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PageList(
    @SerializedName("records") val records: List<ZXTeacherInfo>,
    @SerializedName("total") val total: Int,
    @SerializedName("pages") val pages: Int,
    @SerializedName("size") val size: Int,
    @SerializedName("current") val current: Int
) : Parcelable
