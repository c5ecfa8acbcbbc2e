/*
 * Hides the activity's message wall text view on each call; the Long argument is ignored, and a
 * null view is skipped.
 */
package com.baijiayun.liveuibase.base

import android.view.View

internal class HideMsgWallTextView(private val activity: LiveRoomActivity) : (Long) -> Unit {
    override fun invoke(it: Long) {
        activity.msgWallTextView?.visibility = View.GONE
    }
}
