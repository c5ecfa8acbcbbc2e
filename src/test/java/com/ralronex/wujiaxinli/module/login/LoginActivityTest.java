/*
 * Drives the sign-in screen's two pages against a local test server. setUp registers a success
 * listener that collects each signed-in user, opens the screen, and taps the agreement row. page()
 * switches the pager and finds the matching fragment, and signIn() clears the tap guard before
 * tapping the page's button. tearDown clears the guard again, drops the listener, and stops the
 * server.
 */
package com.ralronex.wujiaxinli.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaDialogHost;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.login.ui.SignInByCodeFragment;
import com.ralronex.wujiaxinli.module.login.ui.SignInByPwdFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util.ClickGuard;
import app.util.UserSession;

/** The wujiaxinli sign-in (/wujia/login): by SMS code and by password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Collects each user passed to the manager's success listener. An empty list means sign-in was
     * never reported.
     */
    private final List<UserBean> signedIn = new ArrayList<>();
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.start(app);
        // The listener is registered before the screen opens, so no success report can arrive
        // unobserved.
        LoginManager.getInstance().setSuccessListener(signedIn::add);
        activity = WujiaServerHost.open(app, "/wujia/login", LoginActivity.class);
        // The agreement row is tapped once before any sign-in attempt in either test.
        activity.findViewById(R.id.agreementLyt).performClick();
    }

    @After
    public void tearDown() throws Exception {
        forgetLastTap();
        // The manager is a singleton; clearing its listener stops it holding this test's list
        // after the test ends.
        LoginManager.getInstance().setSuccessListener(null);
        WujiaServerHost.stop(app);
    }

    /**
     * The repeated-tap guard is one for the process and keeps its last tap across tests, whose
     * clocks start again at the same time: forget it, so a test's first tap counts.
     */
    private static void forgetLastTap() throws Exception {
        // The guard's private field is reached by reflection, and setting it to 0 makes the next
        // tap look long after the last one.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(ClickGuard.getInstance(), 0L);
    }

    private void signIn(Fragment page) throws Exception {
        forgetLastTap();
        page.getView().findViewById(R.id.btn_signin).performClick();
    }

    /**
     * Returns the sign-in page for a pager index: 0 is the code page and 1 the password page.
     * Idling after the switch lets the fragment be created, and the search matches by fragment
     * type because pager fragments carry no fixed tag. If no fragment of that type exists, an
     * AssertionError is thrown.
     */
    private Fragment page(int index) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        WujiaServerHost.idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (index == 0 ? f instanceof SignInByCodeFragment : f instanceof SignInByPwdFragment) {
                return f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    @Test
    public void codeSignInSavesTheUserAndTellsTheLauncher() throws Exception {
        // The seeded mobile and code sign in the first user. The screen finishes, the listener
        // fires once, and the session stores the user and a token.
        Fragment code = page(0);
        ((EditText) code.getView().findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) code.getView().findViewById(R.id.et_code)).setText("123451");
        signIn(code);
        WujiaServerHost.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(1, signedIn.size());
        assertEquals("学员一", UserSession.getUserBean(app).getUserNickname());
        assertNotNull(UserSession.token);
    }

    @Test
    public void refusedPasswordShowsTheServersMessageAndStays() throws Exception {
        // A wrong password must show the server's own message as a toast, keep the screen open,
        // and never reach the success listener.
        Fragment pwd = page(1);
        ((EditText) pwd.getView().findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) pwd.getView().findViewById(R.id.et_pwd)).setText("wrong-password");
        signIn(pwd);
        WujiaServerHost.waitFor(() -> WujiaDialogHost.lastToast() != null);

        assertEquals("手机号或密码错误", WujiaDialogHost.lastToast());
        assertFalse(activity.isFinishing());
        assertTrue(signedIn.isEmpty());
    }
}
