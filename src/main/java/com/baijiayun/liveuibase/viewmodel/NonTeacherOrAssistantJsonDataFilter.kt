/*
 * Passes a JSON model only when the user is neither teacher/assistant nor group teacher/assistant
 * and the model's data is non-null; the role checks short-circuit first.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.models.LPJsonModel
import kotlin.jvm.internal.Lambda

internal class NonTeacherOrAssistantJsonDataFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPJsonModel) -> Boolean {
    override fun invoke(it: LPJsonModel): Boolean {
        return (!router.liveRoom.isTeacherOrAssistant
                && !router.liveRoom.isGroupTeacherOrAssistant)
                && it.data != null
    }
}
