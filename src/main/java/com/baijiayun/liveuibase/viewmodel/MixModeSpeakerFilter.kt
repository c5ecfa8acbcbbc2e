/*
 * Predicate over media models that passes only when the speak queue's mix mode is off and the
 * media user's id is not "-1".
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.imodels.IMediaModel
import kotlin.jvm.internal.Lambda

internal class MixModeSpeakerFilter(
    private val router: RouterViewModel
) : Lambda<Boolean>(1), (IMediaModel) -> Boolean {
    override fun invoke(it: IMediaModel): Boolean {
        // Mix mode is checked first, so while it is on the media's user is never read.
        return !router.liveRoom.speakQueueVM.isMixModeOn
                && it.user.userId != "-1"
    }
}
