// Stand-in for the live SDK's media (speaker stream) interface (the live-class SDK is not served).
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IMediaModel {
    IUserModel getUser();

    boolean isVideoOn();

    boolean isAudioOn();

    String getMediaId();

    /** Whether this is the room's mixed stream (all speakers in one picture). */
    boolean isMixedStream();

    /** Whether the stream keeps its video cell while its tracks are off. */
    boolean isKeepAlive();

    /** Whether this is the warm-up video the room plays before class. */
    boolean isWarmingUpVideo();

    LPConstants.MediaSourceType getMediaSourceType();
}
