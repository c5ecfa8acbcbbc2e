/*
 * Raises question-and-answer flags on liveRoomViewModel.routerViewModel for a published-question
 * event: admins get hasNewQa, a question with the published bit sets both flags, and otherwise
 * only its owner gets hasNewQa.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPQuestionPubModel
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionStatus
import com.baijiayun.liveuibase.utils.isAdmin
import kotlin.jvm.internal.Lambda

internal class QuestionPubConsumer(
    private val router: RouterViewModel,
    private val liveRoomViewModel: LiveRoomViewModel
) : Lambda<Unit>(1), (LPQuestionPubModel) -> Unit {
    override fun invoke(model: LPQuestionPubModel) {
        // Order matters: admins never set hasNewQaPublished, and with no match no flag is changed
        // or cleared.
        when {
            router.liveRoom.isAdmin -> liveRoomViewModel.routerViewModel.hasNewQa.value = true
            model.status and QuestionStatus.QuestionPublished.status != 0 -> {
                liveRoomViewModel.routerViewModel.hasNewQaPublished.value = true
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
            model.owner == router.liveRoom.currentUser.number -> liveRoomViewModel.routerViewModel.hasNewQa.value = true
        }
    }
}
