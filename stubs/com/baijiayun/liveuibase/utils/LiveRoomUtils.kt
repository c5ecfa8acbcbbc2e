// Stand-in for the live SDK UI's room helpers (the live-class SDK is not served).
@file:JvmName("LiveRoomUtils")
package com.baijiayun.liveuibase.utils

import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom

/** Teachers and assistants administer the room. */
fun LiveRoom.isAdmin(): Boolean = isTeacherOrAssistant

@JvmName("isAdminOf")
fun isAdmin(liveRoom: LiveRoom): Boolean = liveRoom.isTeacherOrAssistant

/** A group's teacher or assistant acting in the parent room has only the group's authority there. */
fun isGroupAuthInParentRoom(liveRoom: LiveRoom): Boolean = liveRoom.isGroupTeacherOrAssistant

val LiveRoom.isAdmin: Boolean @JvmName("isAdminRoom") get() = isTeacherOrAssistant

/** Product links in a teacher's chat text are reported to the room's statistics; this room keeps none. */
fun reportProductLinkEvent(liveRoom: LiveRoom, tv: TextView) {
}

/** Whether a speaker in the mixed stream shares a screen or plays a media file (shown whole, not cropped). */
fun LiveRoom.hasMediaOrScreenShareInMixStream(): Boolean =
    speakQueueVM.activeUserList.any { it.mediaSourceType != LPConstants.MediaSourceType.MainCamera && it.mediaSourceType != LPConstants.MediaSourceType.ExtCamera }
