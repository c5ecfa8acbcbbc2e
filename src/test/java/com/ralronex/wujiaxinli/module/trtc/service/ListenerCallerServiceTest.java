package com.ralronex.wujiaxinli.module.trtc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.order.ui.extra.EvaluateActivity;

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
 * The call that a practice partner (user type 1) places from a counsellor's call page: the
 * service shows the ongoing-call notification, fetches the order's call info, times the call from
 * the IM stand-in's start event and, when the call used up the order, opens the evaluate page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerCallerServiceTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        TrtcCallHelper.logoutIm();
        WujiaServerHost.stop(app);
    }

    /** Starts the service with the extra the call page sends and waits for the order's call info. */
    private ListenerCallerService call(String orderId) throws Exception {
        Intent intent = new Intent(app, ListenerCallerService.class).putExtra("orderIdStr", orderId);
        ListenerCallerService service = Robolectric.buildService(ListenerCallerService.class, intent)
                .create().startCommand(0, 1).get();
        WujiaServerHost.waitFor(() -> service.callActive || shadowOf(service).isStoppedBySelf());
        return service;
    }

    /** The IM stand-in reports the call connected, then ended after the given seconds. */
    private void talk(int seconds) {
        TrtcCallHelper.imListener.onCallStart("im-user-1", "im-user-2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        TrtcCallHelper.imListener.onCallEnded("im-user-2", "room-1");
        WujiaServerHost.idle();
    }

    @Test
    public void aCallThatUsesUpTheOrderOpensTheEvaluatePage() throws Exception {
        // seed order 1: one second left, between student 1 and counsellor 2
        ListenerCallerService service = call("1");
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("正在通话中...", ongoing.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertTrue(service.callActive);
        assertEquals(1, service.orderId);

        talk(3);

        Intent evaluate = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        assertEquals("1", evaluate.getStringExtra("orderId"));
    }

    @Test
    public void aCallWithTimeLeftOpensNoPage() throws Exception {
        // seed order 4: 600 seconds left
        ListenerCallerService service = call("4");
        talk(3);
        assertTrue(service.remainingSeconds > 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOrderWithNoTimeLeftIsNotCalled() throws Exception {
        // seed order 3: no time left
        ListenerCallerService service = call("3");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("通话时长已用完", ToastUtils.lastToastText);
    }

    @Test
    public void aCallNobodyAnswersRingsThenGoesToTheSpecialLine() throws Exception {
        // signed in to the call service: the call goes out through it and rings (seed order 1)
        WujiaServerHost.signInUserOneWithIm(app);
        ListenerCallerService service = call("1");
        assertTrue(TrtcCallHelper.isCallWaiting());

        // after 20 s unanswered the order is called on the special line, which hangs the call up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        WujiaServerHost.waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(!TrtcCallHelper.isCallWaiting());
    }
}
