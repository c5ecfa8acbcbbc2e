// Stand-in for the live SDK UI's share hook (the live-class SDK is not served): the host app lists
// its share platforms and shares when one is picked.
package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import java.util.List;

public interface LPShareListener {
    List<LPShareModel> getSharePlatforms();

    void onShareClicked(Context context, int shareType);

    /** The room being shared (its id and the member's group), told before the platforms are asked for. */
    default void roomInfoCallback(long roomId, int group) {
    }
}
