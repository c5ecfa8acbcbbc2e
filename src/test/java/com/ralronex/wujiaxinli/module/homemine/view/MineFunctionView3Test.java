/*
 * Checks a MineFunctionView3 row built through create: its label shows, its divider line is hidden
 * when the flag passed is false, and with a session token set, two taps in a row run the click
 * action once. UserSession.token is static, so tearDown clears it for later tests.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.util.UserSession;

/** A row of the mine page: a signed-in user's tap runs its action, a quick second tap does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineFunctionView3Test {

    @After
    public void tearDown() {
        UserSession.token = null;
    }

    @Test
    public void signedInTapRunsTheActionOnceForADoubleTap() {
        UserSession.token = "token-user-1";
        List<String> calls = new ArrayList<>();
        MineFunctionView3 row = MineFunctionView3.create(ApplicationProvider.getApplicationContext(),
                R.drawable.wujia_ic_back, "常见问题", false, v -> calls.add("open"));
        assertEquals("常见问题", ((TextView) row.findViewById(R.id.function3_text)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.function3_line).getVisibility());
        // Advancing the main looper by a second also moves Robolectric's paused clock past any
        // earlier tap, so the first click is not seen as a repeat. The second click comes at the
        // same instant and is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        row.performClick();
        assertEquals(List.of("open"), calls);
    }
}
