/*
 * Starts the supervisor-called service with the caller's IM id, a room id and room provider 0,
 * then drives the call through the TrtcCallHelper IM listener. Status.IS_SPEAKER_OR_SUPER_CALLED
 * is a static flag shared across tests, so setUp clears it and the first test reads it back as set
 * once the call ends. The room id picks the seeded order. room-4 has time left and is timed until
 * the end event stops the service. room-3 has none, so the service stops itself with a toast. "0"
 * gets the empty-room toast at once.
 */
package com.ralronex.wujiaxinli.module.trtc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.WujiaServerHost;
import com.tencent.liteav.trtccalling.ui.base.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.ToastUtils;
import valrelin.TrtcCallHelper;

/**
 * A supervisor's incoming call (user type 2), started with the extras TrtcCallHelper sends for an
 * invite: the service shows the ongoing-call notification, loads the caller and the room's order,
 * times the call from the IM stand-in's start event and ends with the call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SupervisonCalledServiceTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
        // Clearing the static flag keeps a value left by an earlier test from making the final
        // assertion pass.
        Status.IS_SPEAKER_OR_SUPER_CALLED = false;
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    private SupervisonCalledService answer(String roomId) {
        Intent intent = new Intent(app, SupervisonCalledService.class)
                .putExtra("called_im_user_id", "im-user-1")
                .putExtra("room_id", roomId)
                .putExtra("room_provider", 0);
        // create followed by startCommand runs the service's start path once, with the invite's
        // extras.
        return Robolectric.buildService(SupervisonCalledService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void anAnsweredCallIsTimedAndEndsWithTheCall() throws Exception {
        // seed order 4 (room-4): 600 seconds left
        SupervisonCalledService service = answer("room-4");
        // The caller and the order both load from the server, so the notification is checked only
        // after both fields are set.
        WujiaServerHost.waitFor(() -> service.userInfo != null && service.orderInfo != null);
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在通话中...", ongoing.extras.getString(NotificationCompat.EXTRA_TEXT));

        TrtcCallHelper.imListener.onCallStart("im-user-2", "im-user-1");
        // Advancing the main looper's clock by three seconds lets the countdown tick, so
        // elapsedTime is above zero while the service still runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(service.countDownTimer);
        assertTrue(service.elapsedTime > 0);
        assertFalse(shadowOf(service).isStoppedBySelf());

        TrtcCallHelper.imListener.onCallEnded("im-user-1", "room-4");
        // No idle runs between the end event and this check, so the stop has already happened by
        // the time onCallEnded returns.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // the call was reported (a supervision call was answered)
        assertTrue(Status.IS_SPEAKER_OR_SUPER_CALLED);
    }

    @Test
    public void aRoomWithoutTimeOrWithoutANumberIsNotTimed() throws Exception {
        // seed order 3 (room-3): no time left
        SupervisonCalledService used = answer("room-3");
        // With no time left the service stops itself once the order has loaded, and the wait
        // covers that load.
        WujiaServerHost.waitFor(() -> shadowOf(used).isStoppedBySelf());
        assertEquals("通话时长已用完", ToastUtils.lastToastText);

        // This start needs no wait, because the empty-room toast is already set when answer
        // returns.
        answer("0");
        assertEquals("通话异常，房间号不能为空", ToastUtils.lastToastText);
    }
}
