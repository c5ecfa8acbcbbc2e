/*
 * Accepts an invitation to speak. It replies 1 through the speak queue, sets the local speak
 * status to 2 and turns camera and mic on. Then it fires the live data that refresh the local
 * video and the camera and mic settings.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class SpeakInviteAcceptListener(
        private val routerViewModel: RouterViewModel,
        private val activity: LiveShowActivity
) : NoteDialog.OnClickListener {
    override fun onClick(dialog: NoteDialog, value: Boolean?) {
        routerViewModel.liveRoom.speakQueueVM.sendSpeakInvite(1)//接受
        activity.routerViewModel.speakStatus.value = 2
        activity.routerViewModel.setVideoOn(true)
        activity.routerViewModel.setAudioOn(true)
        activity.routerViewModel.notifyLocalVideoChanged.value = true
        activity.routerViewModel.settingCameraAndMicStatus.value = Unit
    }
}
