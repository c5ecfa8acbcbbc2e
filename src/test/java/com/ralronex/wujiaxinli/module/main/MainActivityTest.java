/*
 * Exercises the main screen with the KuozhiServer rule, which supplies the app with a router, and
 * signs in the first seeded user before each test. The tests cover the five-page pager and tab
 * selection, the unread badge after one incoming chat message, the unpaid-order float on the home
 * page until its pay time runs out, and an unknown token being cleared and sent to the sign-in
 * screen. page() reads a pager fragment straight from the fragment manager.
 */
package com.ralronex.wujiaxinli.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.WujiaServerHost;
import com.weldemex.kuozhi.KuozhiServer;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.util.UserSession;
import event.EventMessage;
import lp.LoginRoute;

/** The main screen: its tabs and their pages, the unread chat messages on the message tab; a session the server no longer knows is signed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MainActivityTest {

    /**
     * A JUnit rule, so the server is set up and torn down around every test; the app field below
     * comes from it.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    private final Application app = server.app;

    @Before
    public void setUp() throws Exception {
        WujiaServerHost.signInUserOne(app);
    }


    /**
     * ViewPager2's fragment adapter tags each page "f" plus its item id. This lookup takes the
     * item id to be the position, so page 4 is "f4".
     */
    private static Fragment page(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void theMainScreenOpensOnHomeAndATabShowsItsPage() throws Exception {
        MainActivity main = WujiaServerHost.open(app, "/wujia/main", MainActivity.class);
        WujiaServerHost.idle();
        ViewPager2 pager = main.findViewById(R.id.vp2);

        // Five pages open on home at position 0. The mine tab maps to the last page, position 4.
        assertEquals(5, pager.getAdapter().getItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(main, 0) instanceof MainHomeFragmentV3);

        main.findViewById(R.id.rl_tab_mine).performClick();
        WujiaServerHost.idle();
        assertEquals(4, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.rl_tab_mine).isSelected());
        assertTrue(!main.findViewById(R.id.rl_tab_home).isSelected());
        assertTrue(page(main, 4) instanceof MainMineFragmentV2);
    }

    @Test
    public void theMessageTabCountsTheUnreadChatMessages() throws Exception {
        MainActivity main = WujiaServerHost.open(app, "/wujia/main", MainActivity.class);
        // the first count comes 1.5 s after the screen opens
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        TextView badge = main.findViewById(R.id.tv_unread_msg_count);
        // A hidden badge counts as zero unread, so the test holds whether or not the seed has
        // unread messages.
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;

        // One incoming text message is added, and the recount it triggers must raise the badge by
        // exactly one.
        V2TIMManager.getMessageManager().onReceive("main-test-user", V2TIMMessage.text("hello"));
        // signing in again (event 20) counts again
        EventBus.getDefault().post(new EventMessage(20));
        WujiaServerHost.idle();

        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
    }

    @Test
    public void theHomeTabShowsTheUnpaidOrderFloatUntilItsPayTimeRunsOut() throws Exception {
        MainActivity main = WujiaServerHost.open(app, "/wujia/main", MainActivity.class);
        MainHomeFragmentV3 home = (MainHomeFragmentV3) page(main, 0);
        // the seed's unpaid order (orderServeStatus 0) has 900 s left to pay
        WujiaServerHost.waitFor(() -> home.unPayOrderView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.unPayOrderView.getVisibility());

        // Idling 901 seconds passes the 900 seconds left to pay, after which the float must be
        // gone.
        ShadowLooper.idleMainLooper(901, TimeUnit.SECONDS);
        assertEquals(View.GONE, home.unPayOrderView.getVisibility());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsSignedOutToTheSignIn() throws Exception {
        // The sign-in path is set before the screen opens, and the unknown token makes the server
        // reject the session.
        LoginRoute.INSTANCE.setSignInPath("/weldemex/signin");
        UserSession.setToken("token-gone");
        WujiaServerHost.open(app, "/wujia/main", MainActivity.class);
        WujiaServerHost.waitFor(() -> !UserSession.hasToken());

        assertFalse(UserSession.hasToken());
        Intent next;
        // Other activities may start first, so started intents are drained until one for
        // SignInActivity is found or none are left.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().endsWith("SignInActivity"));
        // The sign-in intent must carry isStartMainActivity set to true; a missing intent fails
        // here as well.
        assertTrue(next != null && next.getBooleanExtra("isStartMainActivity", false));
    }
}
