package com.ralronex.course.data

import com.google.gson.annotations.SerializedName

/**
 * 章节信息
 */
data class CourseChapter(
    @SerializedName(value = "id") val id: Int,
    @SerializedName(value = "title") val title: String?,
    @SerializedName(value = "number") val number: Int,
    @SerializedName(value = "createdTime") val createTime: Long,
    @SerializedName(value = "tasks") val tasks: List<ChapterItem>?
);
