// Stand-in for the live SDK's answer to a speak application (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPSpeakApplyResModel {
    public String userId;
    public boolean applyAgreed;

    public LPSpeakApplyResModel(String userId, boolean applyAgreed) {
        this.userId = userId;
        this.applyAgreed = applyAgreed;
    }

    public boolean isApplyAgreed() { return applyAgreed; }
}
