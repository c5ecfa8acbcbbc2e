/*
 * Holds one teacher record that Gson reads from matching JSON keys and that can be passed between
 * Android components as a Parcelable.
 */
package com.ralronex.qbbenefit.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel writing and reading for all six properties, and teacherFiled may
 * be null.
 */
@Parcelize
data class ZXTeacherInfo(
    @SerializedName("zxTeaId")
    val zxTeaId: Int,
    @SerializedName("userIcon")
    val userIcon: String,
    @SerializedName("userNickname")
    val userNickname: String,
    @SerializedName("serviceCount")
    val serviceCount: String,
    @SerializedName("serviceEvaluate")
    val serviceEvaluate: String,
    @SerializedName("teacherFiled")
    val teacherFiled: List<String>?
): Parcelable
