// Stand-in for the live SDK's user model interface (the live-class SDK is not served).
package com.baijiayun.livebase.models.imodels

import com.baijiayun.livebase.context.LPConstants

interface IUserModel {
    val userId: String
    val number: String
    val name: String
    val avatar: String
    val type: LPConstants.LPUserType
    /** The group (class section) the member belongs to; 0 when the room has no groups. */
    val group: Int
    val endType: LPConstants.LPEndType
}
