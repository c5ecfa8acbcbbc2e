/*
 * One code and message pair as Gson reads it from JSON.
 */
package com.ralronex.qbinvoice.data

import com.google.gson.annotations.SerializedName

data class Enum(
    @SerializedName("code")
    val code: String,
    @SerializedName("msg")
    val msg: String
)
