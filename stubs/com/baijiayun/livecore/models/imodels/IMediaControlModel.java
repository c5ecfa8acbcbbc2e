// Stand-in for the live SDK's media-control message (the live-class SDK is not served): a teacher's
// answer to a speak application, or the tracks a speaker is told to open or close.
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.models.imodels.IUserModel;

public interface IMediaControlModel {
    boolean isApplyAgreed();

    boolean isAudioOn();

    boolean isVideoOn();

    /** The member the answer or control is for (null where the message names none). */
    default IUserModel getUser() { return null; }
}
