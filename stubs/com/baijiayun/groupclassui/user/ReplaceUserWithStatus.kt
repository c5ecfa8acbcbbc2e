// Stand-in for the live UI library's stage applicant (not served): the member, and whether the hand
// is raised and whether it came from a responder.
package com.baijiayun.groupclassui.user

import com.baijiayun.livebase.models.imodels.IUserModel

class ReplaceUserWithStatus(val iUserModel: IUserModel, var isHandsUp: Boolean, var isResponder: Boolean)
