// Stand-in for the live SDK's login-conflict message (the live-class SDK is not served): the same
// user entered the room elsewhere, from the given kind of device.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;

public interface ILoginConflictModel {
    LPConstants.LPEndType getConflictEndType();
}
