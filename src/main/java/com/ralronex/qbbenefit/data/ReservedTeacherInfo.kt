/*
 * One reserved entry read by Gson: ids, teacher display strings, two time strings, and timeCancle
 * and zixunStatus as raw integers.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

/**
 * JSON keys must match the SerializedName strings exactly, including the lowercase
 * teacherautograph.
 */
data class ReservedTeacherInfo(
    @SerializedName("zixunId") val zixunId: Int,
    @SerializedName("teacherId") val teacherId: Int,
    @SerializedName("teacherName") val teacherName: String,
    @SerializedName("teacherIcon") val teacherIcon: String,
    @SerializedName("teacherautograph") val teacherautograph: String,
    @SerializedName("zixunTime") val zixunTime: String,
    @SerializedName("showTime") val showTime: String,
    @SerializedName("timeCancle") val timeCancle: Int,
    @SerializedName("zixunStatus") val zixunStatus: Int
)
