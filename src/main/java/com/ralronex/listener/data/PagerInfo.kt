/*
 * Holds one Gson-parsed page of records of any type.
 */
package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key total maps to size, and current stays writable.
 */
@Stable
data class PagerInfo<T>(
    @SerializedName("records")
    val records: List<T>,
    @SerializedName("total")
    val size: Int,
    @SerializedName("current")
    var current: Int
)
