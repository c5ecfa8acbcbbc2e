/*
 * Describes the lastLesson entry of DataItems; every field, identifiers included, is a nullable
 * string, unlike the integer ids of ChapterItem.
 */
package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

data class LastLearn(
    @SerializedName(value = "id") val id: String?,
    @SerializedName(value = "classroomId") val classroomId: String?,
    @SerializedName(value = "courseId") val courseId: String?,
    @SerializedName(value =  "title") val title: String?
)
