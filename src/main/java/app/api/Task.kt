/*
 * Maps one task entry from JSON: target id, name, integer status and type, and a circle id that
 * may be null.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class Task (
        @SerializedName("targetId") var targetId:Int,
        @SerializedName("taskName") var taskName: String,
        @SerializedName("taskStatus") var taskStatus: Int, //任务状态
        @SerializedName("circleId")var circleId:Int?,
        @SerializedName("taskType")var taskType:Int
)
