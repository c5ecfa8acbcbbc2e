/*
 * Opens PlaybackGenseeActivity the way its callers do, with TrackEventBuilder.sendReplay starting
 * it on the app. started() then takes that intent, builds the activity with Robolectric and waits
 * for playerReady. Two tests play a local file whose duration the metadata shadow reports as one
 * hour: one checks the resume and a jump to a point, the other a backward swipe that stops at
 * zero. The third test plays a recording by its site and room number, changes the speed, pauses
 * and downloads it, then opens the download page to find the row. Positions are checked in
 * milliseconds, while lastPlayPosition is passed in seconds.
 */
package com.weldemex.kuozhi.cuour.gensee.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gensee.media.PlaySpeed;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.myDownload.adapter.DownloadLiveAdapter;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.module.myDownload.ui.DownloadManageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.common.ui2.TrackEventBuilder;
import download.VodDownloadManager;

/**
 * The Gensee replay room (/weldemex/gensee/vod), opened as its callers open it: a downloaded
 * recording resumes where the user left it and jumps to a point; a lesson's recording is resolved
 * on its site, played at another speed, paused and downloaded (listed on the download page).
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class PlaybackGenseeActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Before
    public void signIn() {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
    }

    private PlaybackGenseeActivity started() throws Exception {
        // Idling lets the pending navigation run, so the started intent is there to read;
        // getNextStartedActivity also takes it off the queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        PlaybackGenseeActivity room = Robolectric.buildActivity(PlaybackGenseeActivity.class, intent).setup().get();
        // The seek bar and player assertions need the player loaded, so nothing is returned before
        // playerReady.
        KuozhiServer.waitFor(() -> room.playerReady);
        return room;
    }

    /** A downloaded one-hour recording, opened as the downloads page opens it, resuming at 30 s. */
    private PlaybackGenseeActivity downloadedRecording() throws Exception {
        String path = "/data/recordings/12345678.mp4";
        // The shadow reports 3,600,000 ms for this path, the hour that the seek bar maximum and
        // the 01:00:00 label rely on.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3600000");
        // as the downloads page opens a downloaded replay
        Map<String, String> params = new HashMap<>();
        params.put("localPath", path);
        params.put("vodId", "12345678");
        params.put("classroomId", "1");
        // The resume position is in seconds: 30 becomes the 30000 ms progress asserted in the
        // tests.
        params.put("lastPlayPosition", "30");
        TrackEventBuilder.getInstance().context(server.app).params(params).lesson(4, 9).title("第一课").build()
                .sendReplay();
        return started();
    }

    @Test
    public void aDownloadedRecordingResumesAndJumpsToAPoint() throws Exception {
        PlaybackGenseeActivity room = downloadedRecording();
        // The seek bar maximum equals the duration in milliseconds.
        assertEquals(3600000, room.seekBar.getMax());
        assertEquals("01:00:00", ((TextView) room.findViewById(R.id.tv_total_time)).getText().toString());
        KuozhiServer.waitFor(() -> room.seekBar.getProgress() == 30000);
        assertEquals(30000, room.player.getPosition());

        // the lesson's point (from the server) at 120 s
        KuozhiServer.waitFor(() -> room.pointRecycler.findViewHolderForAdapterPosition(0) != null);
        // Clicking the first point row seeks to that point's time, 120 s, which shows as 120000 on
        // both the seek bar and the player.
        room.pointRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        KuozhiServer.waitFor(() -> room.seekBar.getProgress() == 120000);
        assertEquals(120000, room.player.getPosition());
    }

    @Test
    public void aSwipeBackPastTheStartSeeksToTheStart() throws Exception {
        PlaybackGenseeActivity room = downloadedRecording();
        KuozhiServer.waitFor(() -> room.seekBar.getProgress() == 30000);

        // a swipe of half the player's width to the left is 50 s back, from 30 s
        room.bigLayout.layout(0, 0, 1080, 608);
        // The finger goes down at x 600 and moves to x 60, so it travels 540 px left, half of the
        // 1080 px width laid out just above.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 300, 0);
        MotionEvent move = MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 60, 300, 0);
        // Half the width is 50 s back, and 30 s minus 50 s is -20 s, which the seek clamps to 0.
        room.onHorizontalScroll(down, move, -540, 0);
        // The seek is made when the scroll ends, not while it is in progress.
        room.onHorizontalScrollEnd(move);
        KuozhiServer.waitFor(() -> room.seekBar.getProgress() == 0);
        assertEquals(0, room.player.getPosition());
    }

    @Test
    public void aRecordingByIdPlaysAtASpeedPausesAndDownloads() throws Exception {
        // as a lesson with its recording (the Gensee site and number) opens its replay
        Map<String, String> params = new HashMap<>();
        params.put("domain", "vod.example");
        params.put("roomNumber", "87654321");
        params.put("classroomId", "1");
        params.put("userId", "1001");
        TrackEventBuilder.getInstance().context(server.app).params(params).isPublicCourse("2").lesson(4, 9)
                .title("第一课").build().sendReplay();
        PlaybackGenseeActivity room = started();
        // With no local path, the player's source is the room number from the params.
        assertEquals("87654321", room.player.getSource());
        // A selected play button means the recording is playing.
        assertTrue(room.findViewById(R.id.iv_controller_play).isSelected());

        room.findViewById(R.id.tv_speed_150).performClick();
        // Each speed view maps to a PlaySpeed value; tv_speed_150 gives SPEED_150.
        assertEquals(PlaySpeed.SPEED_150, room.player.getSpeed());

        room.findViewById(R.id.iv_controller_play).performClick();
        // The button's selection clears asynchronously once the player has paused, so the test
        // waits for it.
        KuozhiServer.waitFor(() -> !room.findViewById(R.id.iv_controller_play).isSelected());
        assertTrue(room.player.isPaused());

        // Downloading queues the recording under its room number.
        room.downloadVideo();
        KuozhiServer.waitFor(() -> "下载开始".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(VodDownloadManager.getInstance().getQueue().contains("87654321"));
        // the playback itself goes on
        assertFalse(room.isFinishing());

        // the recording is listed on the download page's live tab, for its lesson
        ARouter.getInstance().build("/weldemex/mine/mydownload").navigation(server.app);
        // The router's navigation is queued on the main thread, so the looper is idled before the
        // started intent is taken.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManageActivity page = Robolectric.buildActivity(DownloadManageActivity.class,
                shadowOf(server.app).getNextStartedActivity()).setup().get();
        // The download page must be set up first, because requireView needs the first fragment's
        // view to have been created.
        RecyclerView list = page.fragments.get(0).requireView().findViewById(R.id.swipe_listview);
        assertEquals(1, list.getAdapter().getItemCount());
        GenseeVodDownloadBean row = ((DownloadLiveAdapter) list.getAdapter()).getData().get(0);
        assertEquals("87654321", row.getVodId());
        assertEquals("第一课", row.getLessonName());
        // Lesson id 9 and the lesson name come from lesson(4, 9) and title() in the replay launch.
        assertEquals(9, row.getLessonId());
    }
}
