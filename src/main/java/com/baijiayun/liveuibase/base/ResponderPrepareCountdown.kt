/*
 * Handles each tick of the responder prepare countdown and writes prepareTime minus the tick value
 * into the counting-down text.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.bjyutils.query.QueryPlus
import com.baijiayun.liveuibase.R

internal class ResponderPrepareCountdown(private val prepareTime: Int, private val activity: LiveRoomActivity) : (Long) -> Unit {
    override fun invoke(it: Long) {
        // With prepareTime 3, ticks 1, 2 and 3 show 2, 1 and 0, and tick 3 also swaps the prepare
        // view for the responder button.
        if (it == prepareTime.toLong()) {
            activity.responderButtonContainer?.removeView(activity.responderPrepareView)
            activity.showResponderButton()
        }
        QueryPlus.with(activity.responderPrepareView)
                .id(R.id.responder_student_counting_down)
                .text("${prepareTime - it}")
    }
}
