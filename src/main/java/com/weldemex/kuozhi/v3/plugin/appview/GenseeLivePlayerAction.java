package com.weldemex.kuozhi.v3.plugin.appview;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import app.common.ui2.TrackEventBuilder;

/**
 * Hands a Gensee live ticket (domain, roomNumber, nickName, passwords ... as text) on to the
 * Gensee live room, or to its replay room when replayState is set.
 */
public class GenseeLivePlayerAction {
    private final Activity mActivity;

    public GenseeLivePlayerAction(Activity activity) {
        mActivity = activity;
    }

    public void invoke(Bundle bundle) {
        Map<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                params.put(key, (String) value);
            }
        }
        TrackEventBuilder builder = TrackEventBuilder.create().context(mActivity).params(params).build();
        if (bundle.getBoolean("replayState")) {
            builder.sendReplay();
        } else {
            builder.send();
        }
    }
}
