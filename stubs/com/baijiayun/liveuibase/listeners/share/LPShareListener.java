// Stand-in for the live SDK UI's share hook (the live-class SDK is not served): the host app lists
// its share platforms and shares when one is picked.
package com.baijiayun.liveuibase.listeners.share;

import android.content.Context;

import java.util.List;

public interface LPShareListener {
    List<LPShareModel> getSharePlatforms();

    void onShareClicked(Context context, int shareType);
}
