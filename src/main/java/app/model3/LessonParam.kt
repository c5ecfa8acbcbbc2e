/*
 * Bundles the settings for a single lesson into one Java-serializable value.
 */
package app.model3

import java.io.Serializable

/**
 * Only the two reserve times are mutable, and changing them alters equals and hashCode.
 */
data class LessonParam(
        val  courseId :Int,
        val  classRoomId:Int,
        val lessonId:Int,
        val title:String,
        val lastPlayPosition:Int,
        val startTimestamp:Long,
        val endTimestamp:Long,
        val liveType:Int,
        val liveParentType:String?,
        val hideSpeakerListTips:Boolean,
        val isVideoPlayBack:Boolean,
        val caseMeetingState:Boolean,
        var reserveStarttime:Long,
        var reserveEndtime:Long,
): Serializable
