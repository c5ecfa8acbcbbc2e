// Stand-in for the live SDK's media model (the live-class SDK is not served): one member's stream and
// its tracks.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

public class LPMediaModel implements IMediaModel {
    public String mediaId;
    public IUserModel user;
    public boolean videoOn;
    public boolean audioOn;
    public boolean mixedStream;
    public boolean keepAlive;
    public boolean warmingUpVideo;
    public LPConstants.MediaSourceType mediaSourceType = LPConstants.MediaSourceType.MainCamera;

    public LPMediaModel(String mediaId, IUserModel user, boolean videoOn, boolean audioOn) {
        this.mediaId = mediaId;
        this.user = user;
        this.videoOn = videoOn;
        this.audioOn = audioOn;
    }

    @Override public IUserModel getUser() { return user; }

    @Override public boolean isVideoOn() { return videoOn; }

    @Override public boolean isAudioOn() { return audioOn; }

    @Override public String getMediaId() { return mediaId; }

    @Override public boolean isMixedStream() { return mixedStream; }

    @Override public boolean isKeepAlive() { return keepAlive; }

    @Override public boolean isWarmingUpVideo() { return warmingUpVideo; }

    @Override public LPConstants.MediaSourceType getMediaSourceType() { return mediaSourceType; }
}
