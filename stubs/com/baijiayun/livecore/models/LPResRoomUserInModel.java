// Stand-in for the live SDK's user-joined event (the live-class SDK is not served).
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.models.imodels.IUserModel;

public class LPResRoomUserInModel {
    public IUserModel user;

    public LPResRoomUserInModel(IUserModel user) { this.user = user; }

    public IUserModel getUser() { return user; }
}
