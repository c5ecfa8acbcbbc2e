/*
 * Passes a component-destroy event only when the current user's type is Teacher or Assistant; the
 * event contents are never read, and any other type, including Student, yields false.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.LPComponentDestroyModel
import kotlin.jvm.internal.Lambda

internal class TeacherOrAssistantComponentDestroyFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPComponentDestroyModel) -> Boolean {
    override fun invoke(it: LPComponentDestroyModel): Boolean {
        return router.liveRoom.currentUser.type == LPConstants.LPUserType.Teacher || router.liveRoom.currentUser.type == LPConstants.LPUserType.Assistant
    }
}
