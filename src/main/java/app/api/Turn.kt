/*
 * Describes one turn with its id, name, current-week flag, start and end times from snake_case
 * keys, and an optional week number.
 */
package app.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * weekNum is nullable, so a response without that key yields null rather than 0.
 */
data class Turn(
        @SerializedName("id")
        var id: Int,
        @SerializedName("name")
        var name: String,
        @SerializedName("isCurrentWeek")
        var isCurrentWeek: Int,
        @SerializedName("start_time")
        var startTime: Long,
        @SerializedName("end_time")
        var endTime: Long,
        @SerializedName("weekNum")
        var weekNum: Int?):Serializable
