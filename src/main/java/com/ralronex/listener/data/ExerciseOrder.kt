/*
 * Holds one order record parsed by Gson. Each property is bound to its JSON key through
 * @SerializedName, and the user nickname, icon, IM id and coupon name may be null.
 */
package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

@Stable
data class ExerciseOrder(
    @SerializedName("id")
    val id: String,
    @SerializedName("userId")
    val userId: Int,
    @SerializedName("userNickName")
    val userNickName: String?,
    @SerializedName("userIcon")
    val userIcon: String?,
    @SerializedName("userImId")
    val userImId: String?,
    @SerializedName("orderServeUsedDuration")
    val orderServeUsedDuration: Int,
    @SerializedName("createdTime")
    val createdTime: String,
    @SerializedName("orderServeStatus")
    val orderServeStatus: Int,
    @SerializedName("canCancel")
    val canCancel: Int,
    @SerializedName("couponName")
    val couponName: String?
)
