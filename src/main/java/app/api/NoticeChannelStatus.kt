/*
 * Holds one notice channel's id, integer type and integer status.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so Kotlin also emits a no-arg constructor, and absent keys stay 0.
 */
data class NoticeChannelStatus(

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("noticeType")
    var noticeType: Int = 0,

    @SerializedName("status")
    var status: Int = 0

)
