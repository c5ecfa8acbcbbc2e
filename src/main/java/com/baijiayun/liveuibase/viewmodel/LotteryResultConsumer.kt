/*
 * Callback that stores each lottery result in router.action2Lottery, overwriting the previous
 * value; nothing is returned to the caller.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPLotteryResultModel
import kotlin.jvm.internal.Lambda

internal class LotteryResultConsumer(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPLotteryResultModel) -> Unit {
    override fun invoke(model: LPLotteryResultModel) {
        router.action2Lottery.value = model
    }
}
