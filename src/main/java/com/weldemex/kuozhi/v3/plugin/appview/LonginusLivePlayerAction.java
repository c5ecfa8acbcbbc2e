package com.weldemex.kuozhi.v3.plugin.appview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import livesdk.LiveSdkRoomActivity;

/**
 * Hands a Longinus live ticket on to that SDK's live (or replay, with replayState) room.
 */
public class LonginusLivePlayerAction {
    private final Activity mActivity;

    public LonginusLivePlayerAction(Activity activity) {
        mActivity = activity;
    }

    public void invoke(Bundle bundle) {
        Intent intent = new Intent(mActivity, LiveSdkRoomActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(LiveSdkRoomActivity.SDK, "longinus");
        mActivity.startActivity(intent);
    }
}
