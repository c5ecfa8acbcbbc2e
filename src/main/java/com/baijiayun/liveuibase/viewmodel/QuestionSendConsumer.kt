/*
 * Raises question-and-answer flags for a sent question: admins get hasNewQa, a question carrying
 * the published bit sets hasNewQaPublished and hasNewQa, and otherwise only the sender, matched by
 * number, gets hasNewQa.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPQuestionSendModel
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionStatus
import com.baijiayun.liveuibase.utils.isAdmin
import kotlin.jvm.internal.Lambda

internal class QuestionSendConsumer(
    private val router: RouterViewModel,
    private val liveRoomViewModel: LiveRoomViewModel
) : Lambda<Unit>(1), (LPQuestionSendModel) -> Unit {
    override fun invoke(model: LPQuestionSendModel) {
        // Branches are tried in order, so an admin never sets hasNewQaPublished; if no branch
        // matches, both flags keep their values.
        when {
            router.liveRoom.isAdmin -> liveRoomViewModel.routerViewModel.hasNewQa.value = true
            model.status and QuestionStatus.QuestionPublished.status != 0 -> {
                liveRoomViewModel.routerViewModel.hasNewQaPublished.value = true
                liveRoomViewModel.routerViewModel.hasNewQa.value = true
            }
            model.from.number == router.liveRoom.currentUser.number -> liveRoomViewModel.routerViewModel.hasNewQa.value = true
        }
    }
}
