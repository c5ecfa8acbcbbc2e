// Stand-in for the live SDK's speak invitation (the live-class SDK is not served): invite 1 invites
// the user "to", any other value withdraws the invitation.
package com.baijiayun.livecore.models;

public class LPSpeakInviteModel {
    public String to;
    public int invite;

    public LPSpeakInviteModel(String to, int invite) {
        this.to = to;
        this.invite = invite;
    }

    public String getTo() { return to; }
    public int getInvite() { return invite; }
}
