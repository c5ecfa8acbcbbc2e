// Stand-in for the live SDK UI's share platform (the live-class SDK is not served): the icon, name
// and type of a channel that the host app shares the room to.
package com.baijiayun.liveuibase.listeners.share;

public class LPShareModel {
    public int shareIconRes;
    public String shareIconText;
    public int shareType;

    public LPShareModel(int shareIconRes, String shareIconText, int shareType) {
        this.shareIconRes = shareIconRes;
        this.shareIconText = shareIconText;
        this.shareType = shareType;
    }

    public int getShareIconRes() { return shareIconRes; }
    public String getShareIconText() { return shareIconText; }
    public int getShareType() { return shareType; }
}
