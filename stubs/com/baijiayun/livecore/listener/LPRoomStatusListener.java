// Stand-in for the live SDK's room status callback (the live-class SDK is not served).
package com.baijiayun.livecore.listener;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.livecore.context.LiveRoom;

public interface LPRoomStatusListener {
    void onLaunchError(LPError error);

    void onLaunchSteps(int step, int total);

    void onLaunchSuccess(LiveRoom room);

    void onLivingError(LPError error);

    void onQuitRoom();
}
