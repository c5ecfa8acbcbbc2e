package com.ralronex.registration.data

import android.os.Parcelable
import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 签收信息(收货信息)
 * @param id 地址id
 */
@Stable
@Parcelize
data class ReceivingInfo(
    @SerializedName("id") val id: String,
    @SerializedName("userName") val userName: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("mobileEnc") val mobileEnc: String = "",
    @SerializedName("province") val province: String,
    @SerializedName("city") val city: String,
    @SerializedName("area") val area: String,
    @SerializedName("address") val address: String,
    @SerializedName("addressEnc") val addressEnc: String = "",
) : Parcelable
