/*
 * Passes a virtual-goods response only when the current user's type is Student; the response
 * itself is never read, so the user type alone decides.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.roomresponse.LPResVirtualGoodsModel
import kotlin.jvm.internal.Lambda

internal class StudentVirtualGoodsFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPResVirtualGoodsModel) -> Boolean {
    override fun invoke(it: LPResVirtualGoodsModel): Boolean {
        return router.liveRoom.currentUser.type == LPConstants.LPUserType.Student
    }
}
