/*
 * Runs the account settings screen against the replacement server that WujiaServerHost starts,
 * with seed user 1 signed in before each test and everything stopped after it. The test reads the
 * id and phone fields and taps log off. It confirms in the LogOffDialog found under the activity's
 * tag, waits for the token to empty, checks the toast, and lets the clock run until the activity
 * finishes.
 */
package com.ralronex.wujiaxinli.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.dialog.LogOffDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.util.UserSession;

/** Account settings (/wujia/mine/accountSetting): the user's id and phone, and closing the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountSettingActivityTest {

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
    public void confirmedLogOffSignsOutAndClosesThePage() throws Exception {
        AccountSettingActivity activity = WujiaServerHost.open(app, "/wujia/mine/accountSetting", AccountSettingActivity.class);
        // Both values come from seed user 1 as signInUserOne saves it: id 1 and that mobile
        // number.
        assertEquals("1", ((TextView) activity.findViewById(R.id.userIdTv)).getText().toString());
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.phoneNumTv)).getText().toString());

        activity.findViewById(R.id.tv_logoff).performClick();
        WujiaServerHost.idle();
        // The dialog is looked up by the activity's own tag field, so it must have been shown
        // under that tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.tag);
        assertTrue(dialog instanceof LogOffDialog);
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        // signed out: no token is left (screens still open, such as the main screen, may read it again as "")
        WujiaServerHost.waitFor(() -> TextUtils.isEmpty(UserSession.token));
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        assertEquals(app.getString(R.string.account_log_off_toast), WujiaDialogHost.lastToast());
        // Moves the looper clock 1600 ms so work posted with a delay can run; idle alone would not
        // advance the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }
}
