/*
 * Tests LoadingWindow2 built over a LiveShowActivity: checkDevice must call its callback at once,
 * and each onLaunchSteps(step, total) call moves the progress bar. The partner's progress text
 * colour is set on the room's config before the window is created; the first step still shows
 * white text, and the second shows the partner colour.
 */
package com.baijiayun.liveuibase.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.loading.LoadingProgressBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The room's loading window: each launch step moves the bar on; the second applies the partner's colours. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LoadingWindow2Test {

    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
    }

    @Test
    public void launchStepsMoveTheBarAndTheSecondAppliesThePartnersColours() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LPPartnerConfig partner = activity.getRouterViewModel().liveRoom.getPartnerConfig();
        // The colour is written to the room's partner config before the window is constructed.
        partner.progressTextColor = 0xFF112233;
        LoadingWindow2 window = new LoadingWindow2(activity);
        boolean[] entered = {false};
        // checkDevice takes a Kotlin callback returning Unit, and entered is asserted straight
        // after the call, so the callback must run synchronously.
        window.checkDevice(() -> {
            entered[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(entered[0]);
        LoadingProgressBar bar = window.getView().findViewById(R.id.window_loading_progressbar);

        window.onLaunchSteps(1, 3);
        // Advances the paused main looper's clock by 300 ms, running work scheduled within that
        // time, before the bar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The expected values match 100 times step divided by total, with the fraction dropped:
        // 100/3 gives 33 here and 200/3 gives 66 below.
        assertEquals(33, bar.getProgress());
        assertEquals(0xFFFFFFFF, bar.getDescColor());

        window.onLaunchSteps(2, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(66, bar.getProgress());
        // Only after the second step does the description colour become the partner's 0xFF112233,
        // instead of white.
        assertEquals(0xFF112233, bar.getDescColor());
    }
}
