/*
 * Passes a lottery command only for a Student user; the command is not inspected, so every command
 * passes or fails alike for a given user type.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPCommandLotteryModel
import kotlin.jvm.internal.Lambda

internal class StudentLotteryCommandFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPCommandLotteryModel) -> Boolean {
    override fun invoke(it: LPCommandLotteryModel): Boolean {
        return router.liveRoom.currentUser.type == LPConstants.LPUserType.Student
    }
}
