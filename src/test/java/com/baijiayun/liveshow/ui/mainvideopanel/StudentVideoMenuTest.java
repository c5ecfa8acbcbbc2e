/*
 * Robolectric test for a speaker's video menu dialog. It puts a student directly into the speak
 * queue's active user list, shows StudentVideoMenuDialogFragment for that speaker, and checks two
 * things. The menu must show the speaker's name, and its close button must remove the speaker from
 * the list and dismiss the menu.
 */
package com.baijiayun.liveshow.ui.mainvideopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** A speaker's video menu in the live show: it names the speaker, and "close" takes them off the stage. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class StudentVideoMenuTest {

    @After
    public void tearDown() {
        // Clears the shared callback singleton so no listener leaks into other tests.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    @Test
    public void closeTakesTheSpeakerOffTheStage() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        RouterViewModel router = activity.getRouterViewModel();

        IMediaModel speaker = new LPMediaModel("7",
                new LPUserModel("7", "7", "Han Meimei", LPConstants.LPUserType.Student, null), true, true);
        // The speaker is added straight into the active user list, without a publish event, so the
        // close button has an entry to remove.
        router.liveRoom.getSpeakQueueVM().getActiveUserList().add(speaker);

        // The menu is given the router and the speaker model, and shown through the activity's
        // fragment manager so it gets a view.
        StudentVideoMenuDialogFragment menu = new StudentVideoMenuDialogFragment(router, speaker);
        menu.show(activity.getSupportFragmentManager(), "videoMenu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Han Meimei",
                ((TextView) menu.requireView().findViewById(R.id.student_video_menu_user_name_tv)).getText().toString());

        // After the click the main looper is idled, because the list update and the dismissal may
        // be posted rather than run inline.
        menu.requireView().findViewById(R.id.student_video_menu_close_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(router.liveRoom.getSpeakQueueVM().getActiveUserList().isEmpty());
        // isAdded false shows the dialog fragment was dismissed as well as the speaker removed.
        assertFalse(menu.isAdded());
    }
}
