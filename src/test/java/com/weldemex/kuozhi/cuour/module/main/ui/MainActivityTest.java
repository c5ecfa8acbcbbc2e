/*
 * Exercises the main screen in four independent tests, each of which signs in through the rule
 * first. Tab visibility comes from preferences written before the activity is built, so those
 * writes must come first, and tab clicks swap which fragment is shown or hidden. The other tests
 * cover a learn-centre intent delivered again through newIntent, a token the server rejects, and
 * the consultation tab's unpaid-order countdown driven by the main looper's clock.
 */
package com.weldemex.kuozhi.cuour.module.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import ga.UserManager;
import lp.LoginRoute;
import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * After sign-in the main screen shows the tabs its category sets (home, learn, message, mine),
 * switches between their pages, and marks the mine tab when there are red points. Asked for the
 * learning centre, it ends on the learn tab; a session the server no longer knows is signed out. Its
 * consultation tab counts down the user's unpaid order.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class MainActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Test
    public void showsTheTabsAndSwitchesBetweenThem() throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        SharedPreferences.Editor prefs = PreferenceHelper.getInstance(server.app)
                .useFile(PreferenceHelper.FILE_NAME).getSharedPreferences().edit();
        // commit() writes synchronously, so category, page type 1 and notice tab type 1 are in
        // place when setup reads them; with these values the consultation and study-circle tabs
        // stay hidden.
        prefs.putString(PrefKeys.CATEGORY_ID, "1").putString(PrefKeys.CATEGORY_NAME, "MBA")
                .putInt(PrefKeys.PAGE_TYPE, 1).putInt(PrefKeys.NOTICE_TAB_TYPE, 1).commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.homeTab.getVisibility());
        assertEquals(View.VISIBLE, main.learnTab.getVisibility());
        assertEquals(View.VISIBLE, main.messageTab.getVisibility());
        assertEquals(View.VISIBLE, main.mineTab.getVisibility());
        assertEquals(View.GONE, main.consultationTab.getVisibility());
        assertEquals(View.GONE, main.studyCircleTab.getVisibility());
        // Home is the fragment shown after setup, before any tab is clicked.
        assertTrue(main.homeFragment.isVisible());

        // The fragment switch is checked right after the click with no idling, so it must happen
        // synchronously in the click.
        main.learnTab.performClick();
        assertTrue(main.learnFragment.isVisible());
        assertTrue(main.homeFragment.isHidden());

        main.messageTab.performClick();
        assertTrue(main.messageFragment.isVisible());

        main.mineTab.performClick();
        assertTrue(main.mineFragment.isVisible());
        assertTrue(main.learnFragment.isHidden());
        // The mine tab's count arrives after the switch, so it is polled rather than asserted at
        // once.
        KuozhiServer.waitFor(() -> main.mineTab.findViewById(R.id.tv_tab_count).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.mineTab.findViewById(R.id.tv_tab_count).getVisibility());
    }

    @Test
    public void aLearnCentreStartAndAReturnToTheRunningScreenEndOnTheLearnTab() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The pageType extra of learnCenter selects the learn tab when the screen is created.
        Intent learnCentre = new Intent(server.app, MainActivity.class).putExtra("pageType", "learnCenter");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, learnCentre).setup();
        MainActivity main = controller.get();
        assertTrue(main.learnTab.isSelected());
        assertTrue(main.learnFragment.isVisible());

        // Callers such as the purchase's success go back to the running screen, which takes the page in onNewIntent.
        main.homeTab.performClick();
        // Single-task launch mode is what sends a second start to the running instance, so the
        // newIntent call below stands for such a return.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                server.app.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // The same extra comes back after home was selected, and learn must become visible again.
        controller.newIntent(learnCentre);
        assertTrue(main.learnFragment.isVisible());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsSignedOut() throws Exception {
        // The sign-in path is set so that the forced sign-out has a screen to start, which is
        // searched for below.
        LoginRoute.INSTANCE.setSignInPath("/weldemex/signin");
        server.signIn("{\"id\":\"1\",\"token\":\"token-gone\"}");

        Robolectric.buildActivity(MainActivity.class).setup();
        // The session is rejected in an asynchronous answer, so the logged-in flag is polled until
        // it turns false.
        KuozhiServer.waitFor(() -> !UserManager.INSTANCE.isLoggedIn());

        assertFalse(UserManager.INSTANCE.isLoggedIn());
        Intent next;
        // Other screens may have been started first, so started intents are drained until the
        // sign-in one appears or the queue is empty.
        do {
            next = shadowOf(server.app).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().endsWith("SignInActivity"));
        // A null next means the sign-in screen was never started; otherwise its intent must carry
        // isStartMainActivity as true.
        assertTrue(next != null && next.getBooleanExtra("isStartMainActivity", false));
    }

    @Test
    public void theConsultationTabCountsDownTheUnpaidOrderAndOpensIt() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // User one is also signed in through WujiaServerHost, alongside the rule's sign-in, before
        // the activity exists.
        com.ralronex.wujiaxinli.WujiaServerHost.signInUserOne(server.app);
        // A consult tab type of 1 is written before the build, so the consultation tab is there to
        // click.
        PreferenceHelper.getInstance(server.app).useFile(PreferenceHelper.FILE_NAME).getSharedPreferences().edit()
                .putInt(PrefKeys.CONSULT_TAB_TYPE, 1).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.consultationTab.performClick();
        // The unpaid-order float belongs to mainFragmentV3 and turns visible only once the order
        // has loaded.
        View float_ = main.mainFragmentV3.unPayOrderView;
        KuozhiServer.waitFor(() -> float_.getVisibility() == View.VISIBLE);

        // the seed's unpaid order has 900 s left to pay
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        // 900 s less the 60 s idled leaves 840 s, shown in minutes and seconds as 14:00.
        assertEquals("14:00", ((TextView) float_.findViewById(R.id.tv_un_pay_countdown)).getText().toString());
        float_.performClick();
        // The lambda cannot assign a captured local, so a one-element array holds the intent it
        // finds.
        Intent[] order = new Intent[1];
        // Each poll consumes one started intent, so unrelated starts are skipped until
        // ConfideOrderDetailsActivity turns up.
        KuozhiServer.waitFor(() -> (order[0] = shadowOf(server.app).getNextStartedActivity()) != null
                && order[0].getComponent().getClassName().endsWith("ConfideOrderDetailsActivity"));
        // The detail screen is opened for the seeded order's id of 1.
        assertEquals(1, order[0].getIntExtra("orderId", 0));
    }
}
