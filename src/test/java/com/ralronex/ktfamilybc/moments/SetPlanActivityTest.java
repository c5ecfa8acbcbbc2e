/*
 * Opens SetPlanActivity with a notice time, a class id and a turn id in its intent. It checks the
 * time text and the selected state of the app-push and SMS channel views. The first test taps the
 * SMS tag and waits for it to become selected. It then opens a second activity with the same
 * intent, to see that state come back from the server. The second test stops ReplacementServer
 * first and expects the screen to finish. await pumps the main looper until a condition holds.
 */
package com.ralronex.ktfamilybc.moments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.ktfamilybc.R;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import server.ReplacementServer;

/**
 * The study plan's reminder settings (SetPlanActivity, opened from the learn page and the family
 * provider): it shows the reminder time and the user's notice channels, and a tap turns a channel
 * on or off on the server.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SetPlanActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Polls up to 500 times with a 20 ms sleep each time, about ten seconds in all, idling the
     * main looper on each pass and once more at the end. A timeout does not fail here; the
     * following assertion reports it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new activity from the same three extras, so a second call is a fresh
     * screen that has to load its state again.
     */
    private SetPlanActivity open() {
        Intent intent = new Intent(app, SetPlanActivity.class)
                .putExtra("key_notice_time", "07:30:00")
                .putExtra("key_class_id", 1)
                .putExtra("key_turn_id", 1);
        return Robolectric.buildActivity(SetPlanActivity.class, intent).setup().get();
    }

    /**
     * Sends a single ACTION_UP at (0, 0) with no preceding DOWN, and the channel tag reacts to it
     * as a tap.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void showsTheTimeAndTurnsAChannelOnAtTheServer() throws Exception {
        SetPlanActivity activity = open();
        View appPush = activity.findViewById(R.id.appPush);
        View sms = activity.findViewById(R.id.smsNotice);
        // App push starts out selected, so its selected state shows that the channels have loaded
        // before anything is read.
        await(appPush::isSelected);

        assertEquals("07:30", ((TextView) activity.findViewById(R.id.noticeTime)).getText().toString());
        assertTrue(appPush.isSelected());
        assertFalse(sms.isSelected());

        // The tap goes to smsNoticeTag, while the selected state is read from smsNotice.
        tap(activity.findViewById(R.id.smsNoticeTag));
        await(sms::isSelected);
        assertTrue(sms.isSelected());

        // the server kept it: the plan opened again shows SMS on
        SetPlanActivity again = open();
        View smsAgain = again.findViewById(R.id.smsNotice);
        await(smsAgain::isSelected);
        assertTrue(smsAgain.isSelected());
    }

    @Test
    public void withoutTheChannelsTheScreenCloses() throws Exception {
        // With ReplacementServer stopped, the channel request cannot succeed, and the activity is
        // expected to finish.
        ReplacementServer.stop();
        SetPlanActivity activity = open();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
    }
}
