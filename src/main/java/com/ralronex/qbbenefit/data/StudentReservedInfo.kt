/*
 * Wraps the ReservedTeacherInfo list with the totalCount and remainCount integers from the same
 * JSON object.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

data class StudentReservedInfo(
    @SerializedName("zxTeaList") val zxTeaList: List<ReservedTeacherInfo>,
    @SerializedName("totalCount") val totalCount: Int,
    @SerializedName("remainCount") val remainCount: Int
)
