/*
 * Boots the real application class and drives StartActivity with a launcher intent. The privacy
 * dialogs are found in the fragment manager by their class's simple name, and navigation is
 * followed through the shadow application's started-activity queue. The tests cover a first start
 * that shows the agreement, agreeing, and refusing through a follow-up notice. They also cover a
 * second start from a learn-centre link that skips the agreement and goes through sign-in to the
 * main screen. The last test agrees within itself first, because the second start depends on the
 * saved choice.
 */
package com.weldemex.newcuour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.R;
import com.weldemex.commonlib.view.dialog.ProtocolDialog;
import com.weldemex.commonlib.view.dialog.SuperNoTitleDialog;
import com.weldemex.kuozhi.cuour.module.signIn.ui.SignInActivity;
import com.weldemex.newcuour.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import ga.PrivacyAgreement;

/**
 * The program's start under its real application (the manifest's SyktApplicationKt): the launcher
 * screen with its privacy gate, then the splash on a first start or the sign-in page later, which
 * goes on to the main screen.
 */
@RunWith(AndroidJUnit4.class)
@Config(application = SyktApplicationKt.class)
public class StartTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Launches with the main/launcher intent and drains the looper, so the dialog transaction
     * posted during start has run.
     */
    private StartActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds the dialog by its class's simple name as tag. It returns null if the dialog is absent,
     * has no Dialog yet or is not showing, so assertNull can also confirm that a dialog was never
     * shown.
     */
    private static DialogFragment shown(StartActivity activity, Class<?> type) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getSimpleName());
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing() ? dialog : null;
    }

    private static void click(DialogFragment dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes and removes the next started activity; null means nothing has been started since the
     * last read.
     */
    private String nextScreen() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartShowsThePrivacyAgreement() {
        StartActivity activity = launch();

        assertNotNull(shown(activity, ProtocolDialog.class));
        assertFalse(activity.isFinishing());
        // With no choice made yet, the launcher must neither forward nor finish.
        assertNull(nextScreen());
    }

    @Test
    public void agreeingSavesTheChoiceAndOpensTheSplash() {
        StartActivity activity = launch();

        click(shown(activity, ProtocolDialog.class), R.id.tv_sure);

        assertTrue(PrivacyAgreement.INSTANCE.isAgreed(app));
        assertEquals("com.weldemex.kuozhi.cuour.module.start.ui.SplashActivity", nextScreen());
        // Agreeing forwards to the splash and closes the launcher in the same step.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingDoesNotGoOn() {
        StartActivity activity = launch();

        click(shown(activity, ProtocolDialog.class), R.id.tv_cancel);
        // Refusing does not close at once: a second notice appears, and only confirming it
        // finishes the activity, with nothing saved and nothing started.
        DialogFragment notice = shown(activity, SuperNoTitleDialog.class);
        assertNotNull(notice);
        click(notice, R.id.tv_sure);

        assertFalse(PrivacyAgreement.INSTANCE.isAgreed(app));
        assertNull(nextScreen());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondStartFromTheLearnCentreLinkGoesThroughSignInToTheMainScreen() {
        click(shown(launch(), ProtocolDialog.class), R.id.tv_sure);
        // Consumes the splash intent left by agreeing, so the next read sees only what the second
        // start launches.
        nextScreen();

        // A launcher intent carrying the learncenter link as its data URI.
        Intent link = new Intent(Intent.ACTION_MAIN, Uri.parse("weldemex://learncenter")).addCategory(Intent.CATEGORY_LAUNCHER);
        StartActivity second = Robolectric.buildActivity(StartActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Because the agreement was saved, no privacy dialog appears on this start.
        assertNull(shown(second, ProtocolDialog.class));
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        // Leaving sign-in by its back button still continues to the main screen, carrying the page
        // the link asked for.
        page.findViewById(com.weldemex.kuozhi.R.id.toolbar_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals("com.weldemex.kuozhi.cuour.module.main.ui.MainActivity", main.getComponent().getClassName());
        assertEquals("learnCenter", main.getStringExtra("pageType"));
    }
}
