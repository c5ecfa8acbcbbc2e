/*
 * Holds one course as Gson reads it from JSON, with picture links and counts of lessons and
 * learning length.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * is_required keeps its JSON name; isRequired returns the same value through a getter named
 * getIsRequired, so Java callers see that name rather than the Kotlin default.
 */
data class Course(
    @SerializedName("id")
    var courseId: Int,
    @SerializedName("title")
    var title: String,
    @SerializedName("middlePicture")
    var middlePicture: String,
    @SerializedName("largePicture")
    var largePicture: String,
    @SerializedName("is_required")
    var is_required: Int,
    @SerializedName("lessonNum")
    var lessonNum: Int,
    @SerializedName("learnLessonNum")
    var learnLessonNum: Int,
    @SerializedName("learnLength")
    var learnLength: Int,
    @SerializedName("totalLength")
    var totalLength: Int
) {
    /** The course adapter reads is_required under this name. */
    @get:JvmName("getIsRequired")
    val isRequired: Int get() = is_required
}
