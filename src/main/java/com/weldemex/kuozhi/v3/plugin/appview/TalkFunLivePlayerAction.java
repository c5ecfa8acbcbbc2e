package com.weldemex.kuozhi.v3.plugin.appview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import livesdk.LiveSdkRoomActivity;

/**
 * Hands a TalkFun live ticket on to that SDK's live (or replay, with replayState) room.
 */
public class TalkFunLivePlayerAction {
    private final Activity mActivity;

    public TalkFunLivePlayerAction(Activity activity) {
        mActivity = activity;
    }

    public void invoke(Bundle bundle) {
        Intent intent = new Intent(mActivity, LiveSdkRoomActivity.class);
        intent.putExtras(bundle);
        intent.putExtra(LiveSdkRoomActivity.SDK, "talkfun");
        mActivity.startActivity(intent);
    }
}
