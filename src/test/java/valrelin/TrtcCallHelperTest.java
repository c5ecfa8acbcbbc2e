/*
 * Tests TrtcCallHelper's static listeners and its lifecycle registration under Robolectric. setUp
 * points AppConfig.appContext at the test application, and tearDown restores the earlier context
 * and clears the signed-in user; both are static and would otherwise leak between tests. Each case
 * signs in by setting UserSession.user to a UserBean of a given type, fires a listener and reads
 * the started service from the shadow application.
 */
package valrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCalledService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import app.pickmedia.AppConfig;
import easecall.CallHelper;
import app.util.UserSession;

/**
 * An incoming call (a TUICalling invite) starts the called-side call service that fits the user's
 * role, with the inviter, the room and the room provider.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class TrtcCallHelperTest {

    /**
     * The application whose shadow records the services started during a test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Kept so tearDown can put back whatever context was there before.
     */
    private android.content.Context previousAppContext;

    @Before
    public void setUp() {
        previousAppContext = AppConfig.appContext;
        AppConfig.appContext = app;
    }

    @After
    public void tearDown() {
        UserSession.user = null;
        AppConfig.appContext = previousAppContext;
    }

    /**
     * Only the user type is set, because that is what selects the called-side service.
     */
    private void signInAs(int userType) {
        UserBean user = new UserBean();
        user.setUserType(userType);
        UserSession.user = user;
    }

    @Test
    public void inviteStartsTheCalledServiceOfTheUsersRole() {
        // User type 1 with the calling listener leads to ListenerCalledService.
        signInAs(1);
        TrtcCallHelper.callingListener.onInvited("im_teacher_7", 4321);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ListenerCalledService.class.getName(), started.getComponent().getClassName());
        assertEquals("im_teacher_7", started.getStringExtra("called_im_user_id"));
        // The room given as the int 4321 arrives as the string extra "4321".
        assertEquals("4321", started.getStringExtra("room_id"));
        // The default of -1 separates a missing extra from the expected provider 0.
        assertEquals(0, started.getIntExtra("room_provider", -1));

        signInAs(0);
        // User type 0 through the IM listener leads to ConfiderCalledService, with room provider
        // 2.
        TrtcCallHelper.imListener.onCallReceived("im_user_9", "room-9", null);
        started = shadowOf(app).getNextStartedService();
        assertEquals(ConfiderCalledService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("room_provider", -1));
    }

    @Test
    public void turningTheScreenKeepsTheAppInTheForeground() {
        // Registered before any activity is built, so the activity set up next is counted towards
        // the foreground state.
        TrtcCallHelper.registerAppLifecycle(app);
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen =
                Robolectric.buildActivity(android.app.Activity.class).setup();
        assertTrue(CallHelper.getInstance().isForeground());
        // recreate destroys and rebuilds the activity; the app must still count as in the
        // foreground afterwards.
        screen.recreate();
        assertTrue(CallHelper.getInstance().isForeground());
    }

    @Test
    public void anUnknownRoleStartsNoService() {
        // Type 5 matches neither role, so no service starts and getNextStartedService returns
        // null.
        signInAs(5);
        TrtcCallHelper.callingListener.onInvited("im_x", 1);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
