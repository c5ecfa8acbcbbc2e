package com.baijiayun.liveshow.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import org.robolectric.Robolectric;

/** Enters a live-show room by signature, as an app screen does, and returns the room screen once it has loaded. */
public final class LiveShowRoomHost {

    private LiveShowRoomHost() {
    }

    public static LiveShowActivity enterRoom() {
        return enterRoom(0);
    }

    /** Enters as a member of the given type (0 student, 1 teacher, 2 assistant). */
    public static LiveShowActivity enterRoom(int userType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = 1001;
        model.sign = "signed-by-server";
        model.userName = "Li Lei";
        model.userNumber = "42";
        model.userType = userType;
        LiveShowSDKWithUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveShowActivity.class.getName(), started.getComponent().getClassName());
        LiveShowActivity activity = Robolectric.buildActivity(LiveShowActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
