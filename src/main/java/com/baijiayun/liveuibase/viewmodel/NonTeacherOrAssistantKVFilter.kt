/*
 * Passes any KV model while the user is not teacher/assistant; the group teacher/assistant flag is
 * not consulted here.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPKVModel
import kotlin.jvm.internal.Lambda

internal class NonTeacherOrAssistantKVFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (LPKVModel) -> Boolean {
    override fun invoke(it: LPKVModel): Boolean {
        return !router.liveRoom.isTeacherOrAssistant
    }
}
