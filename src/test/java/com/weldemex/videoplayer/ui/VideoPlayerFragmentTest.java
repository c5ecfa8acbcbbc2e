/*
 * Robolectric tests that attach VideoPlayerFragment to a bare FragmentActivity, drive it through
 * playUrl, seekTo and the views inside its controllerView, and then read the state back from the
 * AliPlayer held by AliPlayerView. Each test gets a new fragment from open(). The main looper has
 * to be idled after playUrl so that queued player work runs before anything is asserted. In the
 * failure path the tests find the error dialog through ShadowDialog and press its buttons
 * directly.
 */
package com.weldemex.videoplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.source.VidAuth;
import com.weldemex.kuozhi.R;
import com.weldemex.videoplayer.view.AliPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * An Aliyun lesson video opens in the player fragment, plays at once, and is worked through the
 * controller: play/pause, speed; a seek asked before the player is ready waits for it; a source
 * that can't be played offers retry or exit.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class VideoPlayerFragmentTest {
    /**
     * Replaced by open() before every test; the tests read its package-visible player,
     * controllerView and playerContainer fields.
     */
    private VideoPlayerFragment fragment;

    @Before
    public void open() {
        // setup() takes the host through create, start and resume, so the fragment added below
        // moves straight to the resumed state.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        container.setId(View.generateViewId());
        // The container gets a fixed 600 px height instead of a wrap-content one, so the player
        // view laid out inside it has a definite size.
        host.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        fragment = new VideoPlayerFragment();
        // commitNow runs the transaction synchronously, so the fragment's views, including
        // controllerView, exist when open() returns.
        host.getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitNow();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, including callbacks that the player
        // posts after playUrl or a seek.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView control(int id) {
        return fragment.controllerView.findViewById(id);
    }

    @Test
    public void anAliVideoPlaysAndTheControllerDrivesIt() {
        // The playAuth value contains a space, and the test expects the data source to read it
        // back as "a+b".
        fragment.playUrl("alivideo://vod?vid=v-101&token=t1&playAuth=a b");
        // The seek is issued before idle(), while the player is not yet prepared; the 42000 read
        // after idle() shows that the request was held and applied once the player was ready.
        fragment.seekTo(42000);
        idle();

        // This cast throws if the fragment built some other player type for the alivideo scheme.
        AliPlayer player = ((AliPlayerView) fragment.player).player;
        VidAuth source = (VidAuth) player.getDataSource();
        assertEquals("v-101", source.getVid());
        assertEquals("a+b", source.getPlayAuth());
        assertTrue(fragment.player.isPlaying());
        assertEquals(42000, fragment.getPosition());
        // The play button's label changes with the playback state, so these text checks test both
        // the button and the state behind it.
        assertEquals("暂停", control(R.id.tv_controller_play).getText().toString());

        control(R.id.tv_controller_play).performClick();
        assertFalse(fragment.player.isPlaying());
        assertEquals("播放", control(R.id.tv_controller_play).getText().toString());
        control(R.id.tv_controller_play).performClick();
        assertTrue(fragment.player.isPlaying());

        control(R.id.tv_controller_speed).performClick();
        ViewGroup choices = fragment.controllerView.findViewById(R.id.ll_controller_choices);
        // Index 3 of the speed choices is expected to hold 1.5X, so a change to the order of the
        // speed list means this index must change too.
        TextView fast = (TextView) choices.getChildAt(3);
        assertEquals("1.5X", fast.getText().toString());
        fast.performClick();
        assertEquals(1.5f, player.getSpeed(), 0f);
        assertEquals("1.5X", control(R.id.tv_controller_speed).getText().toString());
        // Picking a speed also hides the choice list.
        assertEquals(View.GONE, choices.getVisibility());
    }

    @Test
    public void aSourceThatCantPlayOffersRetryOrExit() {
        // This URL carries no vid, token or playAuth query, so the source has no address and the
        // player fails with the message checked below.
        fragment.playUrl("alivideo://local");
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("no address in the data source",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The negative button is the exit choice; once the looper is idled the fragment has
        // released its player and the field is null.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(fragment.player);
    }

    @Test
    public void aRetryPutsTheNewPlayerInPlaceOfTheOldOne() {
        fragment.playUrl("alivideo://local");
        idle();
        // The failed player's view and the container's child count are captured before retry is
        // pressed.
        View failed = fragment.player.getView();
        int children = fragment.playerContainer.getChildCount();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The child count is unchanged and the old view is gone, so the retry removed the failed
        // view instead of adding a second one next to it.
        assertEquals(children, fragment.playerContainer.getChildCount());
        assertEquals(-1, fragment.playerContainer.indexOfChild(failed));
    }
}
