/*
 * Holds one task of a course chapter as Gson reads it from JSON; length may be missing and arrive
 * as null, while totalWatchTime is kept as text.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class ChapterItem(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "classroomId") val classroomId: Int,
    @SerializedName(value = "courseId") val courseId: Int,
    @SerializedName(value = "title") val title: String,
    @SerializedName(value = "length") val length: Int?,
    @SerializedName(value = "totalWatchTime") val totalWatchTime: String,
);
