/*
 * Role filter that never reads its JSON argument and is true only while the user is neither
 * teacher/assistant nor group teacher/assistant.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPJsonModel
import kotlin.jvm.internal.Lambda

internal class LiveRoomViewModel_subscribe_1_21(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPJsonModel) -> Boolean {
    override fun invoke(it: LPJsonModel): Boolean {
        return !router.liveRoom.isTeacherOrAssistant
                && !router.liveRoom.isGroupTeacherOrAssistant
    }
}
