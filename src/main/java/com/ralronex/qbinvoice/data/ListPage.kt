/*
 * Generic Gson-mapped page in which records holds items of type T, with total and current read
 * from their JSON keys.
 */
package com.ralronex.qbinvoice.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListPage<T>(
    @SerializedName("records") val records: List<T>,
    @SerializedName("total") val total: Int,
    @SerializedName("current") var current: Int,
) : Serializable
