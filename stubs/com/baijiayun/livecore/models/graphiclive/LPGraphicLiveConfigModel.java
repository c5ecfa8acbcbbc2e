// Stand-in for the live SDK's graphic-live settings (the live-class SDK is not served): whether the
// graphic live is on (status 1) and its host's name and avatar.
package com.baijiayun.livecore.models.graphiclive;

public class LPGraphicLiveConfigModel {
    public int status;
    public String hostNickname = "";
    public String hostAvatarUrl = "";
}
