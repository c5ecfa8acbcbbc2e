/*
 * Runs the explanation-video screen with a result code in its "result" extra and checks its player
 * fragment. The first test registers the video's length with Robolectric's media player shadow and
 * waits until the fragment exists and its player is playing. It then moves the main looper's clock
 * past the end so the end cover appears. The second test passes an unknown code and waits for the
 * activity to finish.
 */
package com.weldemex.kuozhi.cuour.module.examBank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.zxing.video.VideoParsePlayerFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.endpoint.ApiUrls;
import hh.DefaultPlayerView;

/**
 * A question's explanation video: its address comes from the replacement server for the result
 * code, the player plays it, and the end of the video shows the replay cover. An unknown code
 * closes the screen.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class QuestionParseVideoActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private QuestionParseVideoActivity open(String result) {
        Intent intent = new Intent(server.app, QuestionParseVideoActivity.class).putExtra("result", result);
        return Robolectric.buildActivity(QuestionParseVideoActivity.class, intent).setup().get();
    }

    @Test
    public void theVideoOfTheResultPlaysToItsEnd() throws Exception {
        String url = ApiUrls.serverUrl + "files/point-1.mp4";
        // The host's media player knows the video: a minute long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        QuestionParseVideoActivity activity = open("q-301-point");
        // The fragment may not be in the container right after setup, so the test waits for it
        // before casting.
        KuozhiServer.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_video_container) != null);
        VideoParsePlayerFragment fragment = (VideoParsePlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_video_container);
        // Both the player's presence and its playing state are awaited, so the later assertions
        // see a started video.
        KuozhiServer.waitFor(() -> fragment.player != null && fragment.player.isPlaying());

        assertEquals(url, fragment.videoUrl);
        assertTrue(fragment.player instanceof DefaultPlayerView);
        assertEquals(60000, fragment.getDuration());
        assertEquals(View.GONE, activity.findViewById(R.id.img_video_end).getVisibility());

        // Advancing 61 seconds, one second past the 60-second length, lets playback complete, and
        // that shows the end image.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_video_end).getVisibility());
    }

    @Test
    public void anUnknownResultClosesTheScreen() throws Exception {
        QuestionParseVideoActivity activity = open("no-such-code");
        KuozhiServer.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
