/*
 * Checks the settings page under Robolectric. Each test starts WujiaServerHost, signs in user one,
 * opens the page by its route and stops the host afterwards. One test taps the account row and
 * inspects the next started activity. The other confirms logout through the dialog and expects an
 * empty token and a finishing page.
 */
package com.ralronex.wujiaxinli.module.mycontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.account.AccountSettingActivity;
import com.ralronex.wujiaxinli.module.dialog.LogOutDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.util.UserSession;

/** The wujiaxinli settings page (/wujia/mycontent/setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        // Signing in before open means the activity is created with user one's session already
        // present.
        WujiaServerHost.signInUserOne(app);
        activity = WujiaServerHost.open(app, "/wujia/mycontent/setting", SettingActivity.class);
    }

    @After
    public void tearDown() {
        WujiaServerHost.stop(app);
    }

    @Test
    public void accountRowOpensTheAccountSettings() {
        activity.findViewById(R.id.accountSettingLyt).performClick();
        WujiaServerHost.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountSettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void confirmedLogoutSignsOutAndClosesThePage() {
        activity.findViewById(R.id.tv_logout).performClick();
        WujiaServerHost.idle();
        // The dialog is looked up by LogOutDialog's simple class name, used as its tag. Its
        // confirm button lives in the dialog's own window, so it is reached through getDialog
        // rather than through the activity.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(LogOutDialog.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        WujiaServerHost.idle();
        // signed out: no token is left (screens still open, such as the main screen, may read it again as "")
        assertTrue(TextUtils.isEmpty(UserSession.getToken()));
        // isFinishing turns true as soon as the page calls finish, before it is destroyed.
        assertTrue(activity.isFinishing());
    }
}
