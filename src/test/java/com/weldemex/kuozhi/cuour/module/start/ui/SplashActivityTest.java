/*
 * Robolectric test of the splash screen's last page. It registers the router and the sign-in path
 * first, so the last page's button has a route to navigate to. It then checks the pager's page
 * count and that nothing has started before the click. After the click it checks the started
 * intent and that the splash is finishing.
 */
package com.weldemex.kuozhi.cuour.module.start.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import com.weldemex.kuozhi.ARouterTestHost;

import lp.LoginRoute;

/**
 * The splash that StartActivity opens on a first start: three pages, the last one's button goes on
 * to sign-in (which then opens the main screen) and closes the splash.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class SplashActivityTest {

    @Test
    public void theLastPageGoesOnToSignIn() {
        Application app = ApplicationProvider.getApplicationContext();
        // The button navigates through the router, so the router must be set up on this
        // Application before the activity is built.
        ARouterTestHost.init(app);
        // Tells LoginRoute which route stands for sign-in; the assert below expects it to resolve
        // to SignInActivity.
        LoginRoute.INSTANCE.setSignInPath("/weldemex/signin");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(3, splash.pager.getAdapter().getCount());
        View lastButton = splash.pageViews.get(2).findViewById(R.id.tv_splash_ok);
        assertEquals(View.VISIBLE, lastButton.getVisibility());
        // Nothing is started yet, so the next started activity seen after the click can only come
        // from the button.
        assertNull(shadowOf(app).getNextStartedActivity());

        lastButton.performClick();
        // Navigation may be posted to the main thread, so idling runs it before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity", next.getComponent().getClassName());
        // This extra asks sign-in to open the main screen afterwards, because the splash closes
        // itself instead of opening it.
        assertTrue(next.getBooleanExtra("isStartMainActivity", false));
        assertTrue(splash.isFinishing());
    }
}
