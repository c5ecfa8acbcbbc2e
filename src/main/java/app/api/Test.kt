/*
 * Maps one test entry from JSON, linking it to a turn, target, lesson, course and classroom by
 * integer ids, with lesson and test texts, picture strings, a finish flag and a result id.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * isFinish is an Int, not a Boolean, and its getter is pinned to the JVM name getIsFinish, since
 * Kotlin would otherwise name an is-prefixed property's getter isFinish().
 */
data class Test(

         @SerializedName("turnId")
         var turnId: Int,

        @SerializedName("targetId")
        var targetId: Int,

        @SerializedName("targetType")
        var targetType: Int,

        @SerializedName("lessonId")
        var lessonId: Int,

        @SerializedName("courseId")
        var courseId: Int,

        @SerializedName("classroomId")
        var classroomId: Int,

        @SerializedName("lessonTitle")
        var lessonTitle: String,


        @SerializedName("description")
        var description: String,


        @SerializedName("middlePicture")
        var middlePicture: String,

        @SerializedName("testTitle")
        var testTitle: String,

        @SerializedName("testContent")
        var testContent: String,

        @SerializedName("testImage")
        var testImage: String,

        @SerializedName("isFinish") @get:JvmName("getIsFinish")
        var isFinish: Int,

        @SerializedName("targetResultId")
        var targetResultId: Int

)
