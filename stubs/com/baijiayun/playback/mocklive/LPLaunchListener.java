// Stand-in for the playback SDK's room-launch callback (the player SDK is not served).
package com.baijiayun.playback.mocklive;

import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.PBRoom;

public interface LPLaunchListener {
    void onLaunchError(LPError error);

    void onLaunchSteps(int step, int totalStep);

    void onLaunchSuccess(PBRoom room);
}
