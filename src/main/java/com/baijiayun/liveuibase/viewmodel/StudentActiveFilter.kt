/*
 * Predicate that ignores the active-model payload and passes only when the current user's type is
 * Student, read from router.liveRoom on each call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResActiveModel
import kotlin.jvm.internal.Lambda

internal class StudentActiveFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPResActiveModel) -> Boolean {
    override fun invoke(it: LPResActiveModel): Boolean {
        return router.liveRoom.currentUser.type == LPConstants.LPUserType.Student
    }
}
