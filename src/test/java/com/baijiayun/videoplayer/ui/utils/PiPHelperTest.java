/*
 * Robolectric tests of PiPHelper moving the video view out of its layout into a floating container
 * when the screen stops, and putting it back on resume. Setup places the video view second inside
 * a FrameLayout, so the tests can check it returns to the same index with its own LayoutParams.
 * ShadowSettings fakes the overlay permission. When it is granted, onStop reparents the view into
 * a window-attached container and hides its components. When it is denied, a dialog asks for it,
 * and its negative button clears the global supportPiP flag. The main looper is idled after onStop
 * so anything it posts has run before the checks.
 */
package com.baijiayun.videoplayer.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.VideoPlayerFactory;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** Picture in picture: leaving the screen floats the video (with the overlay permission), coming back puts it in place. */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PiPHelperTest {

    private AppCompatActivity activity;
    private FrameLayout parent;
    private BJYVideoView videoView;
    private PiPHelper pip;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, because AppCompat widgets and the
        // AppCompat AlertDialog need an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
        parent = new FrameLayout(activity);
        // This placeholder puts the video view at index 1, the index onResume must restore.
        parent.addView(new View(activity));
        videoView = new BJYVideoView(activity);
        parent.addView(videoView);
        activity.setContentView(parent);
        IBJYVideoPlayer player = new VideoPlayerFactory.Builder().setContext(activity).build();
        pip = new PiPHelper(activity, player);
    }

    @After
    public void tearDown() {
        pip.onDestroy();
        // supportPiP is static, and the denial test turns it off, so it is reset here for the
        // tests that follow.
        BJYPlayerSDK.supportPiP = true;
    }

    @Test
    public void theVideoFloatsWhileAwayAndComesBackToItsPlace() {
        ShadowSettings.setCanDrawOverlays(true);
        ViewGroup.LayoutParams params = videoView.getLayoutParams();

        pip.onStop(videoView);
        shadowOf(Looper.getMainLooper()).idle();
        // The new parent is the floating container, found by its video_container id and attached
        // to a window, and the player components are GONE while it floats.
        assertEquals(R.id.video_container, ((View) videoView.getParent()).getId());
        assertTrue(((View) videoView.getParent()).isAttachedToWindow());
        assertEquals(View.GONE, videoView.getComponentVisibility());

        pip.onResume();
        assertSame(parent, videoView.getParent());
        assertEquals(1, parent.indexOfChild(videoView));
        // The same LayoutParams object comes back with the view, not just an equal one.
        assertSame(params, videoView.getLayoutParams());
        assertEquals(View.VISIBLE, videoView.getComponentVisibility());
    }

    @Test
    public void withoutThePermissionItAsksAndLaterTurnsPipOff() {
        ShadowSettings.setCanDrawOverlays(false);

        pip.onStop(videoView);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog is open, the view stays in its original parent.
        assertSame(parent, videoView.getParent());

        // The negative button declines the request. After idling, the flag is off and the dialog
        // is gone.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BJYPlayerSDK.supportPiP);
        assertFalse(dialog.isShowing());
    }
}
