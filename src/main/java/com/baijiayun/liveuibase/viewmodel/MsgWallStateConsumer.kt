/*
 * A function object that writes each message it is given into the router's actionMsgWallState;
 * since it sets value directly, it must run on the main thread.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPMessageModel
import kotlin.jvm.internal.Lambda

internal class MsgWallStateConsumer(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPMessageModel) -> Unit {
    override fun invoke(model: LPMessageModel) {
        // Forwards each message-wall state message into actionMsgWallState.
        router.actionMsgWallState.value = model
    }
}
