/*
 * Passes a lottery result only when the current user is a Student; the result's contents play no
 * part, so every result passes or fails together.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPLotteryResultModel
import kotlin.jvm.internal.Lambda

internal class StudentLotteryResultFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPLotteryResultModel) -> Boolean {
    override fun invoke(it: LPLotteryResultModel): Boolean {
        return router.liveRoom.currentUser.type == LPConstants.LPUserType.Student
    }
}
