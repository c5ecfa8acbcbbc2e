// Stand-in for the live SDK's user model (the live-class SDK is not served): a room member as the
// room knows it.
package com.baijiayun.livebase.models

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel

open class LPUserModel @JvmOverloads constructor(
    override var userId: String = "",
    override var number: String = "",
    override var name: String = "",
    override var type: LPConstants.LPUserType = LPConstants.LPUserType.Student,
    avatar: String? = null
) : IUserModel {
    override var avatar: String = avatar ?: ""
    override var group: Int = 0
    override var endType: LPConstants.LPEndType = LPConstants.LPEndType.Android
}
