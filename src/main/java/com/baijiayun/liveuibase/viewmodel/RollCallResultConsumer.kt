/*
 * Callback that stores each roll-call result in router.actionRollCallResult, overwriting the
 * previous value and returning nothing.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import kotlin.jvm.internal.Lambda

internal class RollCallResultConsumer(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPRoomRollCallResultModel) -> Unit {
    override fun invoke(model: LPRoomRollCallResultModel) {
        router.actionRollCallResult.value = model
    }
}
