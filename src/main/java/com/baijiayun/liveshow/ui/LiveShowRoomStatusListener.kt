/*
 * Relays live room launch and runtime events to the owning LiveShowActivity. It also forwards
 * entry success or failure to the listener held in LiveShowCallbackListener, if one is set.
 */
package com.baijiayun.liveshow.ui

import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.listener.LPRoomStatusListener

class LiveShowRoomStatusListener(
        private val activity: LiveShowActivity
) : LPRoomStatusListener {
    override fun onLaunchError(error: LPError) {
        activity.handleLaunchError(error)
        LiveShowCallbackListener.getRoomStateListener()?.onEnterRoomError(activity, error)
    }

    override fun onLaunchSteps(step: Int, total: Int) {
        activity.loadingFragment?.onLaunchSteps(step, total)
    }

    /**
     * Sets the navigation flag, switches to the main screen and prepares sharing, all before the
     * external listener hears of the success.
     */
    override fun onLaunchSuccess(room: LiveRoom?) {
        activity.routerViewModel.actionNavigateToMain.value = true
        activity.navigateToMain()
        activity.initShare()

        LiveShowCallbackListener.getRoomStateListener()?.onEnterRoomSuccess(activity)
    }

    override fun onLivingError(error: LPError) {
        activity.handleLivingError(error)
    }

    override fun onQuitRoom() {
    }
}
