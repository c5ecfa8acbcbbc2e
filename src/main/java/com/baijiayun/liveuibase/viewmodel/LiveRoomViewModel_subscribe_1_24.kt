/*
 * Returns true for any JSON model exactly when router.liveRoom says the user holds neither the
 * teacher/assistant nor the group teacher/assistant role.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPJsonModel
import kotlin.jvm.internal.Lambda

internal class LiveRoomViewModel_subscribe_1_24(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPJsonModel) -> Boolean {
    override fun invoke(it: LPJsonModel): Boolean {
        return !router.liveRoom.isTeacherOrAssistant
                && !router.liveRoom.isGroupTeacherOrAssistant
    }
}
