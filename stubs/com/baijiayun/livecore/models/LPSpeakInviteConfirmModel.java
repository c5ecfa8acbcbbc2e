// Stand-in for the live SDK's answer to a speak invitation (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPSpeakInviteConfirmModel {
    public String userId;
    public int accept;

    public LPSpeakInviteConfirmModel(String userId, int accept) {
        this.userId = userId;
        this.accept = accept;
    }

    public String getUserId() { return userId; }
}
