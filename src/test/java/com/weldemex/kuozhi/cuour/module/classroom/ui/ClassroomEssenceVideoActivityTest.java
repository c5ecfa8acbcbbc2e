/*
 * Plays a classroom essence video under Robolectric and checks the position that is saved.
 * ShadowMediaPlayer is given media info only for the address without a query, while the intent
 * passes the same address with an auth_key query, so playback depends on the activity dropping the
 * query. After five seconds of main-looper time, pausing the controller must stop the player and
 * store position 5 for lesson 88 in LearnRecordUtils.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.classroom.ui.fragment.ClassroomEssenceVideoFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import record.LearnRecordUtils;

/**
 * A class's essence video plays its address without the query, and leaving the screen keeps the
 * lesson's position for the next time.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class ClassroomEssenceVideoActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    @Test
    public void theEssenceVideoPlaysAndLeavingKeepsItsPosition() throws Exception {
        String url = "http://127.0.0.1/essence/88.mp4";
        // MediaInfo(60000, 0) is a 60000 ms duration with no preparation delay, so preparing needs
        // no extra looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(server.app, ClassroomEssenceVideoActivity.class)
                .putExtra("video_url", url + "?auth_key=k1")
                .putExtra("video_id", "501")
                .putExtra("lesson_id", "88")
                .putExtra("collection_id", "9")
                .putExtra("classroomId", 3);
        ActivityController<ClassroomEssenceVideoActivity> controller =
                Robolectric.buildActivity(ClassroomEssenceVideoActivity.class, intent).setup();
        ClassroomEssenceVideoFragment fragment = (ClassroomEssenceVideoFragment) controller.get()
                .getSupportFragmentManager().findFragmentById(R.id.fl_video_container);
        // The null check keeps the wait from failing before the fragment has created its player.
        KuozhiServer.waitFor(() -> fragment.player != null && fragment.player.isPlaying());
        assertTrue(fragment.player.isPlaying());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.pause();
        assertFalse(fragment.player.isPlaying());
        // After five seconds of playback the stored value is 5, so the position is kept in seconds
        // and under the lesson id 88, not the video id 501.
        assertEquals(5, LearnRecordUtils.getLastPosition("88"));
    }
}
