/*
 * Gson-mapped pair of an integer code and its description text.
 */
package com.ralronex.invoice.data

import com.google.gson.annotations.SerializedName

data class Enum(
    @SerializedName("code") val code: Int, // 枚举值
    @SerializedName("msg") val msg: String // 枚举描述
)
