package com.ralronex.registration.data

import com.google.gson.annotations.SerializedName

/**
 * @param id 准考证号
 * @param certificateName 证书名称
 * @param certificateAgency 证书机构
 * @param examName 考试名称
 * @param examTime 考试时间
 * @param examStatus 考试状态
 * @param certificateQueryUrl 证书（状态）查询网址
 * @param examUrl 考试网址
 * @param examAccount 考试账号
 * @param examPassword 考试密码
 * @param courierName 快递公司
 * @param trackingNumber 快递单号
 * @param addressId 地址ID
 */
data class RegisteredData(
    @SerializedName("id") val id: String,
    @SerializedName("certificateName") val certificateName: String,
    @SerializedName("certificateAgency") val certificateAgency: String,
    @SerializedName("examName") val examName: String,
    @SerializedName("examTime") val examTime: String,
    @SerializedName("examStatus") val examStatus: Int,
    @SerializedName("certificateQueryUrl") val certificateQueryUrl: String?,
    @SerializedName("examUrl") val examUrl: String?,
    @SerializedName("examAccount") val examAccount: String?,
    @SerializedName("examPassword") val examPassword: String?,
    @SerializedName("courierName") val courierName: String?,
    @SerializedName("trackingNumber") val trackingNumber: String?,
    @SerializedName("addressId") var addressId: String?,
)
