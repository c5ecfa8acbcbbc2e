// Stand-in for the live SDK's all-chat forbid status (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPRoomForbidChatResult {
    public boolean isForbid;

    public LPRoomForbidChatResult(boolean isForbid) {
        this.isForbid = isForbid;
    }

    public boolean isForbid() { return isForbid; }
}
