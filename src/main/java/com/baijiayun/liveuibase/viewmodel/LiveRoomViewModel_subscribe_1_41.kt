package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPLotteryResultModel
import kotlin.jvm.internal.Lambda

internal class LiveRoomViewModel_subscribe_1_41(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPLotteryResultModel) -> Unit {
    override fun invoke(model: LPLotteryResultModel) {
        // Stores the result in action2Lottery; observers read it from there.
        router.action2Lottery.value = model
    }
}
