package com.baijiayun.liveshow.ui.mainvideopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowSDKWithUI;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** A speaker's video menu in the live show: it names the speaker, and "close" takes them off the stage. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class StudentVideoMenuTest {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    @Test
    public void closeTakesTheSpeakerOffTheStage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LPSignEnterRoomModel model = new LPSignEnterRoomModel();
        model.roomId = 1001;
        model.sign = "signed-by-server";
        model.userName = "Li Lei";
        model.userNumber = "42";
        LiveShowSDKWithUI.enterRoom(host, model);
        Intent started = shadowOf(host).getNextStartedActivity();
        LiveShowActivity activity = Robolectric.buildActivity(LiveShowActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RouterViewModel router = activity.getRouterViewModel();

        IMediaModel speaker = new IMediaModel() {
            final IUserModel user = new IUserModel() {
                @Override public String getUserId() { return "7"; }
                @Override public String getNumber() { return "7"; }
                @Override public String getName() { return "Han Meimei"; }
                @Override public String getAvatar() { return null; }
                @Override public LPConstants.LPUserType getType() { return LPConstants.LPUserType.Student; }
                @Override public int getGroup() { return 0; }
                @Override public LPConstants.LPEndType getEndType() { return LPConstants.LPEndType.values()[0]; }
            };
            @Override public IUserModel getUser() { return user; }
            @Override public boolean isVideoOn() { return true; }
            @Override public boolean isAudioOn() { return true; }
            @Override public String getMediaId() { return "7"; }
            @Override public boolean isMixedStream() { return false; }
        };
        router.liveRoom.getSpeakQueueVM().getActiveUserList().add(speaker);

        StudentVideoMenuDialogFragment menu = new StudentVideoMenuDialogFragment(router, speaker);
        menu.show(activity.getSupportFragmentManager(), "videoMenu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Han Meimei",
                ((TextView) menu.requireView().findViewById(R.id.student_video_menu_user_name_tv)).getText().toString());

        menu.requireView().findViewById(R.id.student_video_menu_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(router.liveRoom.getSpeakQueueVM().getActiveUserList().isEmpty());
        assertFalse(menu.isAdded());
    }
}
