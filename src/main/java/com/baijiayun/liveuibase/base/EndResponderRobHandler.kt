/*
 * Removes the responder rob button from its container and does nothing if the container is null;
 * the String argument is ignored.
 */
package com.baijiayun.liveuibase.base

internal class EndResponderRobHandler(private val activity: LiveRoomActivity) : (String) -> Unit {
    override fun invoke(it: String) {
        activity.responderButtonContainer?.removeView(activity.responderRobButton)
    }
}
