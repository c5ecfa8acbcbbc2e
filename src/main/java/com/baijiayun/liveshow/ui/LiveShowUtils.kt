/*
 * Reads room state to choose the layout: how many users publish media, whether the show type is 2,
 * and whether the mixed 3x3 stream applies.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

//计算麦上人数
fun getMediaUserCount(liveRoom: LiveRoom): Int {
    // Keyed by userId, so a user listed twice counts once. For example, A with video, B as
    // presenter without video and C with neither gives 2.
    val mediaUsers = mutableMapOf<Any?, Any?>()
    liveRoom.speakQueueVM.activeUserList.forEach {
        if (it.isVideoOn || liveRoom.speakQueueVM.isPresenterUser(it.user)) {
            //有视频的为一个流 老师为一个流
            mediaUsers[it.user.userId] = it.user
        }
    }
    return mediaUsers.size
}

fun isPPTMode(routerViewModel: RouterViewModel): Boolean {
    val liveType = routerViewModel.liveRoom.liveShowVM.liveShowType
    return liveType == 2
}

fun playMixStreamWith3x3Mode(liveRoom: LiveRoom): Boolean {
    return liveRoom.speakQueueVM.isMixModeOn
            && getMediaUserCount(liveRoom) > 1
            && "3x3" == liveRoom.speakQueueVM.mixTemplate

}
