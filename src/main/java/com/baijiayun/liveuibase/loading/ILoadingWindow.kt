/*
 * Defines what a loading screen provides: a device check run before entering the room, its view,
 * and callbacks for launch progress, failure and success.
 */
package com.baijiayun.liveuibase.loading

import android.view.View

import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom

interface ILoadingWindow {
    fun checkDevice(enterRoom: () -> Unit)

    fun getView(): View

    fun onLaunchSteps(step: Int, total: Int)

    fun onLaunchError(error: LPError)

    fun onLaunchSuccess(liveRoom: LiveRoom?)
}
