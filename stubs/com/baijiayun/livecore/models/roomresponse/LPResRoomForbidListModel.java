// Stand-in for the live SDK model of the room's list of users barred from chat (the live-class SDK is not served).
package com.baijiayun.livecore.models.roomresponse;

import com.baijiayun.livecore.models.LPForbidUserModel;

import java.util.List;

public class LPResRoomForbidListModel {
    public List<LPForbidUserModel> userList;

    public List<LPForbidUserModel> getUserList() { return userList; }
}
