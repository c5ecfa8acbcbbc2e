/*
 * Holds a user's profile as read from JSON by Gson, with each property bound to the key named in
 * its @SerializedName annotation; the first four fields have no default, while the remaining ones
 * default to null when not passed in Kotlin code.
 */
package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

@Stable
data class User(
    @SerializedName("userIcon")
    val userIcon: String,

    @SerializedName("userNickname")
    val userNickname: String,

    @SerializedName("iconAudit")
    val iconAudit: Int,

    @SerializedName("nicknameAudit")
    val nicknameAudit: Int,

    @SerializedName("userSex")
    val userSex: Int? = null,

    @SerializedName("userEducation")
    val userEducation: Int? = null,

    @SerializedName("userMarriage")
    val userMarriage: Int? = null,
    @SerializedName("userBirthdayTimestamp")
    val userBirthdayTimestamp: Long? = null,
    @SerializedName("userAutograph")
    val userAutograph: String? = null,
    @SerializedName("userIntroduction")
    val userIntroduction: String? = null,
    @SerializedName("areasOfExpertise")
    val areasOfExpertise: String? = null,
    @SerializedName("listeningStyle")
    val listeningStyle: String? = null,
    @SerializedName("trainingExperience")
    val trainingExperience: String? = null,
)
