/*
 * Holds one exam's signup details read from JSON by Gson, each property bound to the key named in
 * its annotation.
 */
package com.ralronex.registration.data

import com.google.gson.annotations.SerializedName

/**
 * The start and end times and the URL stay as raw strings with no parsing, while signupButton is
 * kept as an Int.
 */
data class UnregisterData(
    @SerializedName("examId")
    val examId: String,
    @SerializedName("certificateName")
    val certificateName: String,
    @SerializedName("certificateAgency")
    val certificateAgency: String,
    @SerializedName("examName")
    val examName: String,
    @SerializedName("signupStartTime")
    val signupStartTime: String,
    @SerializedName("signupEndTime")
    val signupEndTime: String,
    @SerializedName("signupUrl")
    val signupUrl: String,
    @SerializedName("signupButton")
    val signupButton: Int

)
