/*
 * Single-argument callback that stores each incoming LPAnswerModel in router.answerStart,
 * replacing any earlier value, and returns nothing.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPAnswerModel
import kotlin.jvm.internal.Lambda

internal class AnswerStartConsumer(
    private val router: RouterViewModel
) : Lambda<Unit>(1), (LPAnswerModel) -> Unit {
    override fun invoke(model: LPAnswerModel) {
        router.answerStart.value = model
    }
}
