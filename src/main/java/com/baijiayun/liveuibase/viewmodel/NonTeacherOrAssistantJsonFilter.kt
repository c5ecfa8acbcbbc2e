/*
 * Predicate that ignores the JSON model and passes only while the current user is neither
 * teacher/assistant nor group teacher/assistant in router.liveRoom.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPJsonModel
import kotlin.jvm.internal.Lambda

internal class NonTeacherOrAssistantJsonFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPJsonModel) -> Boolean {
    override fun invoke(it: LPJsonModel): Boolean {
        return !router.liveRoom.isTeacherOrAssistant
                && !router.liveRoom.isGroupTeacherOrAssistant
    }
}
