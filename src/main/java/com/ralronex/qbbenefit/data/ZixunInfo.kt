package com.ralronex.qbbenefit.data

import androidx.compose.runtime.Stable

import com.google.gson.annotations.SerializedName

/**
 * 咨询信息
 */
@Stable
data class ZixunInfo(
    @SerializedName("showType")
    val showType: Int = 0,
    @SerializedName("showIcon")
    val showIcon: String,
    @SerializedName("showNickname")
    val showNickname: String,
    @SerializedName("showTime")
    val showTime: String,
    @SerializedName("beginRemainTime")
    val beginRemainTime: Int,
    @SerializedName("zixunStatus")
    val zixunStatus: Int,
)
