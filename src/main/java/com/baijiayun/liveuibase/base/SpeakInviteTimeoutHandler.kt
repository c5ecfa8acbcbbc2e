/*
 * When the timer fires, sends a speak-invite request with false for pair.first; the tick value and
 * pair.second are unused.
 */
package com.baijiayun.liveuibase.base

import f00.Pair

internal class SpeakInviteTimeoutHandler(private val activity: LiveRoomActivity, private val pair: Pair<String, Boolean>) : (Long) -> Unit {
    override fun invoke(it: Long) {
        activity.routerViewModel.liveRoom.speakQueueVM.sendSpeakInviteReq(pair.first, false)
    }
}
