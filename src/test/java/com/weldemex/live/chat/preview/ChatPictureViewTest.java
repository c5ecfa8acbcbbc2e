/*
 * Shows the picture dialog for a file URL that points at nothing, so no image is loaded, then
 * drains the main looper. It checks that the fragment kept the URL it was built with, and that a
 * tap on its image view dismisses it once the looper runs again.
 */
package com.weldemex.live.chat.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The chat's big-picture dialog opens on the url its caller hands in, and a tap closes it. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class ChatPictureViewTest {

    @Test
    public void opensOnTheGivenUrlAndClosesOnTap() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ChatPictureViewFragment fragment = ChatPictureViewFragment.newInstance("file:///missing/picture.png");
        fragment.show(activity.getSupportFragmentManager(), "picture");
        shadowOf(Looper.getMainLooper()).idle();

        // Checked after the dialog has been created, so this is the value the fragment holds while
        // showing, not just what newInstance received.
        assertEquals("file:///missing/picture.png", fragment.url);

        fragment.imageView.performClick();
        // Dismissal is posted, so the looper must run before isAdded turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.isAdded());
    }
}
