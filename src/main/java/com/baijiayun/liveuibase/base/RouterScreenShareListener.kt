/*
 * Reacts to screen-share state changes for the live room activity. On START, a presenter calls
 * requestPPTVideoSwitch(true). On STOP or ERROR, a presenter calls requestPPTVideoSwitch(false). A
 * backstage-end event is posted if the app is not in the foreground, and actionAttachLocalVideo is
 * set to false if video was off before sharing began. Other states are ignored. The listener also
 * records doOnStartScreenShare and closes the share dialog when sharing stops.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.kt.isAppForeground
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class RouterScreenShareListener(private val model : RouterViewModel, private val activity : LiveRoomActivity): ScreenShareHelper.ScreenShareListener {

    override fun onScreenShareState(state: LPConstants.LPScreenShareState) {
        if (state == LPConstants.LPScreenShareState.START) {
            if (model.liveRoom.getSpeakQueueVM().isPresenterUser(
                    model.liveRoom.getCurrentUser())) {
                activity.routerViewModel.requestPPTVideoSwitch(true)
            }
        } else if (state == LPConstants.LPScreenShareState.STOP || state == LPConstants.LPScreenShareState.ERROR) {
            if (model.liveRoom.getSpeakQueueVM().isPresenterUser(
                    model.liveRoom.getCurrentUser())) {
                activity.routerViewModel.requestPPTVideoSwitch(false)
            }
            if (!activity.isAppForeground()) {
                activity.routerViewModel.screenShareEndBackstage.value = Unit
            }
            if (!activity.isVideoOnBeforeScreenShare) {
                activity.routerViewModel.actionAttachLocalVideo.value = false
            }
        }
    }

    override fun doOnScreenShare(b: Boolean) {
        activity.routerViewModel.doOnStartScreenShare = b
    }

    override fun onScreenShareStop() {
        activity.closeScreenShareDialog()
    }

}
