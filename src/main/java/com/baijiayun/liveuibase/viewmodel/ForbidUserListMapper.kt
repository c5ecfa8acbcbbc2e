/*
 * Maps a room forbid-list response to its userList and passes a null list through unchanged; being
 * a stateless object, one shared instance serves every call.
 */
package com.baijiayun.liveuibase.viewmodel

import com.baijiayun.livecore.models.LPForbidUserModel
import com.baijiayun.livecore.models.roomresponse.LPResRoomForbidListModel
import kotlin.jvm.internal.Lambda

internal object ForbidUserListMapper : Lambda<List<LPForbidUserModel>?>(1), (LPResRoomForbidListModel) -> List<LPForbidUserModel>? {
    override fun invoke(it: LPResRoomForbidListModel): List<LPForbidUserModel>? {
        return it.userList
    }
}
