package com.weldemex.commonlib.view.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The introduction dialog opens its page in its web view and closes from its close button.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = android.app.Application.class)
public class IntroductionDialogTest {

    @Test
    public void itShowsItsPageAndClosesFromItsButton() {
        FragmentManager fragments = Robolectric.buildActivity(AppCompatActivity.class).setup().get()
                .getSupportFragmentManager();
        IntroductionDialog dialog = new IntroductionDialog().setUrl("http://127.0.0.1/intro");

        dialog.showDialog(fragments);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith("http://127.0.0.1/intro?appversion="));

        dialog.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragments.findFragmentByTag("IntroductionDialog"));
    }
}
