/*
 * Declines an invitation to speak by replying 0 through the speak queue, resetting the local speak
 * status to 0 and dismissing the dialog.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.livebase.widgets.dialog.NoteDialog
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * 拒绝上麦
 */
class SpeakInviteRejectListener(
        private val routerViewModel: RouterViewModel,
        private val activity: LiveShowActivity
) : NoteDialog.OnClickListener {
    override fun onClick(dialog: NoteDialog, value: Boolean?) {
        routerViewModel.liveRoom.speakQueueVM.sendSpeakInvite(0)//拒绝
        activity.routerViewModel.speakStatus.value = 0
        dialog.dismiss()
    }
}
