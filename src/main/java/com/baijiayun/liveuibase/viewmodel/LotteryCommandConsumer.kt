/*
 * Callback that stores each incoming lottery command in router.actionCommandLotteryStart,
 * overwriting whatever that holder held before.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPCommandLotteryModel
import kotlin.jvm.internal.Lambda

internal class LotteryCommandConsumer(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPCommandLotteryModel) -> Unit {
    override fun invoke(model: LPCommandLotteryModel) {
        router.actionCommandLotteryStart.value = model
    }
}
