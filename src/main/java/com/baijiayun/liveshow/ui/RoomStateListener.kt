/*
 * Defines the callbacks a host app can implement for room entry, exit, class start or pause, and
 * message review. Every method has an empty default, so implementers override only what they need.
 */
package com.baijiayun.liveshow.ui

import android.content.Context
import com.baijiayun.livebase.context.LPError

interface RoomStateListener {
    /**
     *     进入房间回调
     */
    fun onEnterRoomSuccess(context: Context) {}

    /**
     * 离开房间的回调
     */
    fun onExited() {}

    /**
     * 进入房间报错
     */
    fun onEnterRoomError(context: Context, lpError: LPError) {}

    /**
     * 老师开启上课或者下课通知
     */
    fun onClassStarted(pause: Boolean) {}

    /**
     * 发送消息审核回调
     */
    fun onSendMessageReviewCallbacK(message: String, reviewResult: ((Boolean, String?) -> Unit)) {}
}
