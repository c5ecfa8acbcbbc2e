// Stand-in for the live SDK's media-publish refusal (the live-class SDK is not served).
package com.baijiayun.livecore.models;

public class LPMediaDenyModel {
    public String mediaId;

    public String getMediaId() { return mediaId; }
}
