/*
 * Carries one policy entry parsed by Gson, with version, title, time and content as strings and
 * isNew as an Int.
 */
package com.ralronex.listener.data

import com.google.gson.annotations.SerializedName

data class PrivacyInfo(
    @SerializedName("id")
    val id: String,
    @SerializedName("policyVer")
    val policyVer: String,
    @SerializedName("policyTitle")
    val policyTitle: String,
    @SerializedName("policyTime")
    val policyTime: String,
    @SerializedName("policyContent")
    val policyContent: String,
    @SerializedName("isNew")
    val isNew: Int
)
