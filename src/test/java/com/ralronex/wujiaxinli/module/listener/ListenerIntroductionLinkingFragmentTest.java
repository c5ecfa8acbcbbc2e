/*
 * Hosts ListenerIntroductionLinkingFragment in a bare AppCompatActivity, built from a TimeLineBean
 * parsed from JSON with id 2, and checks the call state before and after the order arrives. Here
 * the order load follows an EventBus post of event code 10023. After it, the status text changes,
 * the remaining-call-time view shows, and the special-line row opens its tips dialog.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.listener.dialog.SpecialTelephoneLineTipsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import event.EventMessage;
import timeline.TimeLineBean;

/** The call-first page as a fragment: the counsellor's call state before and after the order loads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenerIntroductionLinkingFragmentTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        WujiaServerHost.signInUserOne(app);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void theOrderArrivingTurnsTheInvitationIntoTheCallStateAndTheSpecialLine() throws Exception {
        // A plain AppCompatActivity is enough as host because the fragment is added to
        // android.R.id.content with commitNow, so its view exists once the transaction returns.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ListenerIntroductionLinkingFragment page = ListenerIntroductionLinkingFragment.newInstance(
                new Gson().fromJson("{\"id\":2}", TimeLineBean.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // teacherInfo comes from the server, and the texts checked next are read only after it is
        // set.
        WujiaServerHost.waitFor(() -> page.teacherInfo != null);
        // seed counsellor 2: a practice partner (type 1) on a call (status 1), with whom user 1 has order 2
        // in service; no order loaded yet
        assertEquals("倾诉不会记录您的任何倾诉内容，请放心使用。", page.talkStatusText.getText().toString());
        assertEquals(View.GONE, page.qbLineLayout.getVisibility());

        EventBus.getDefault().post(new EventMessage<>(10023));
        // The main looper is advanced 1.6 seconds so that work delayed after the event can run
        // before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        WujiaServerHost.waitFor(() -> page.viewModel.orderInfo != null
                && page.qbLineLayout.getVisibility() == View.VISIBLE);
        assertEquals("心理服务提供者正在通话中！", page.talkStatusText.getText().toString());
        assertEquals(View.VISIBLE, page.callSurplusTimeView.getVisibility());

        // past the click guard's interval after any earlier tap (the host clock restarts per test)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        page.qbLineLayout.performClick();
        WujiaServerHost.idle();
        // The dialog is looked up in the child fragment manager under the fragment's own tag
        // field.
        assertTrue(page.getChildFragmentManager().findFragmentByTag(page.tag) instanceof SpecialTelephoneLineTipsFragment);
    }
}
