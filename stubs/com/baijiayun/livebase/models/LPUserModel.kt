// Stand-in for the live SDK's user model (the live-class SDK is not served): a room member as the
// room knows it.
package com.baijiayun.livebase.models

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.imodels.IUserModel

open class LPUserModel(
    override val userId: String,
    override val number: String,
    override val name: String,
    override val type: LPConstants.LPUserType,
    override val avatar: String? = null
) : IUserModel {
    override var group: Int = 0
    override var endType: LPConstants.LPEndType = LPConstants.LPEndType.Android
}
