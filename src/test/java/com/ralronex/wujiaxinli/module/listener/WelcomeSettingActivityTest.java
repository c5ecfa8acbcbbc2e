/*
 * Checks the listener's welcome greeting screen against a local test server signed in as the first
 * seeded user. One test runs a full cycle on the same page: it loads the seeded greeting, is
 * refused on an empty save, resets to the app's default and saves, then reopens the page to see
 * what was stored. The other test opens the guiding-words route and expects it to load the same
 * saved greeting.
 */
package com.ralronex.wujiaxinli.module.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The listener's welcome greeting (/wujia/mine/welcomelanguagesetting, /wujia/mine/guidinglanguagesetting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelcomeSettingActivityTest {

    /**
     * Both the first open and the reopen use this route, so the second screen reads back what the
     * first one saved.
     */
    private static final String PATH = "/wujia/mine/welcomelanguagesetting";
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
    public void savedGreetingIsWhatThePageShowsNextTime() throws Exception {
        WelcomeSettingActivity activity = WujiaServerHost.open(app, PATH, WelcomeSettingActivity.class);
        EditText field = activity.findViewById(R.id.et);
        // The field fills only once the saved greeting has loaded. Waiting for a non-empty field
        // keeps the assertion from reading the empty starting text.
        WujiaServerHost.waitFor(() -> field.length() > 0);
        assertEquals("你好，我是倾听师二", field.getText().toString());

        // An emptied field must be refused with a toast, and the screen stays open, so nothing is
        // saved yet.
        field.setText("");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("请设置欢迎语！", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());

        // Reset replaces the text with the app's default greeting resource; saving that text is
        // what closes the screen.
        activity.findViewById(R.id.tv_reset).performClick();
        assertEquals(app.getString(R.string.wujia_default_welcome), field.getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // A fresh screen reading the default back shows that the save reached the server and did
        // not only change the first screen's field.
        WelcomeSettingActivity again = WujiaServerHost.open(app, PATH, WelcomeSettingActivity.class);
        EditText shown = again.findViewById(R.id.et);
        WujiaServerHost.waitFor(() -> shown.length() > 0);
        assertEquals(app.getString(R.string.wujia_default_welcome), shown.getText().toString());
    }

    @Test
    public void theGuidingWordsEntryOpensTheSavedGreeting() throws Exception {
        // The guiding-words route is expected to show the seeded greeting, the same value the
        // welcome route loads before any save.
        WelcomeSettingActivity activity = WujiaServerHost.open(app, "/wujia/mine/guidinglanguagesetting", GuidingLanguageSettingActivity.class);
        EditText field = activity.findViewById(R.id.et);
        WujiaServerHost.waitFor(() -> field.length() > 0);
        assertEquals("你好，我是倾听师二", field.getText().toString());
    }
}
