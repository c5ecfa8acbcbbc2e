/*
 * Ignores the JSON model and passes only when router.liveRoom reports the user as neither
 * teacher/assistant nor group teacher/assistant, checked afresh on each call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPJsonModel
import kotlin.jvm.internal.Lambda

internal class LiveRoomViewModel_subscribe_1_19(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPJsonModel) -> Boolean {
    override fun invoke(it: LPJsonModel): Boolean {
        return !router.liveRoom.isTeacherOrAssistant
                && !router.liveRoom.isGroupTeacherOrAssistant
    }
}
