/*
 * Opens the BSY player activity the way the app does, through its ARouter route and against
 * ReplacementServer, and follows a lesson from start to leave. open() registers 60-second media
 * info for the lesson's HLS address and sends the route with a ShareParam. It then builds the
 * activity from the intent Robolectric recorded and waits until the recorded chat has loaded. The
 * tests move the main looper's clock forward to drive playback, and read what the screen reported
 * from the server's data through reflection.
 */
package com.weldemex.kuozhi.cuour.bsysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.bsysdk.chat.adapter.BSYChatVideoAdapter;
import com.weldemex.kuozhi.cuour.bsysdk.chat.bean.BSYChatBean;
import com.weldemex.kuozhi.cuour.bsysdk.config.BSYConfig;
import com.weldemex.kuozhi.cuour.bsysdk.download.BSYDownloaderManager;
import com.weldemex.kuozhi.cuour.bsysdk.replay.ChatMessageFetcher;
import com.weldemex.kuozhi.cuour.bsysdk.utils.BSYFileUtils;
import com.zenrira.warrior.video.downloader.BSYVideoDownloader;
import com.weldemex.kuozhi.cuour.gensee.share.ShareParam;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import server.ReplacementServer;

/**
 * The BSY player screen (/weldemex/zenrira/video), opened by its route: a lesson's media is
 * resolved on the BSY service and played from where the lesson was left, its recorded chat follows
 * the playback, the end is reported as finished and leaving reports the watch progress.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class BSYPlayerVideoActivityTest {

    /**
     * withRouter makes the rule start ARouter, which the navigation in open() needs.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    @Before
    public void signIn() {
        // User id 1 is the value the download test later expects as the BSY user id.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
    }

    private ActivityController<BSYPlayerVideoActivity> open(String mediaId, int seekSeconds) throws Exception {
        // ShadowMediaPlayer plays only sources it has info for; this gives the lesson's HLS
        // address a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ReplacementServer.url() + "bsy/hls/" + mediaId + "/index.m3u8"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShareParam share = new ShareParam();
        share.courseId = "4";
        share.lessonId = "9";
        share.classroomId = "1";
        share.sessionId = "2001";
        share.sessionToken = "session-token";
        // In seconds; open("m2", 30) is expected to start playback at 30000 ms.
        share.seekPosition = seekSeconds;
        // Navigating from the application context only records the started intent in Robolectric's
        // shadow, so the intent is taken back below and the activity is built from it.
        ARouter.getInstance().build("/weldemex/zenrira/video")
                .withString(BSYPlayerVideoActivity.MEDIA_ID_KEY, mediaId)
                .withString(BSYPlayerVideoActivity.TITLE_KEY, "第一课")
                .withSerializable("share_param", share)
                .navigation(server.app);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        ActivityController<BSYPlayerVideoActivity> controller = Robolectric.buildActivity(BSYPlayerVideoActivity.class, intent).setup();
        BSYPlayerVideoActivity screen = controller.get();
        // Waits until the chat list is visible and its messages are in memory, so each test starts
        // with the chat ready.
        KuozhiServer.waitFor(() -> screen.findViewById(R.id.chat_rv).getVisibility() == View.VISIBLE && chatLoaded(screen));
        return controller;
    }

    /** Whether the screen's recorded chat has come from the server (it loads in the background). */
    private static boolean chatLoaded(BSYPlayerVideoActivity screen) {
        try {
            Field fetcher = BSYPlayerVideoActivity.class.getDeclaredField("mChatMessageFetcher");
            fetcher.setAccessible(true);
            Field messages = ChatMessageFetcher.class.getDeclaredField("messages");
            messages.setAccessible(true);
            List<?> loaded = (List<?>) messages.get(fetcher.get(screen));
            // Read under the list's own monitor, because another thread fills it.
            synchronized (loaded) {
                return !loaded.isEmpty();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The items the server keeps in a collection. */
    private static JsonArray collection(String name) throws Exception {
        // The server's current instance and its db object are private, so both are reached by
        // reflection. A collection that was never written comes back as an empty array rather than
        // null.
        Field current = ReplacementServer.class.getDeclaredField("current");
        current.setAccessible(true);
        Field db = ReplacementServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonElement items = ((JsonObject) db.get(current.get(null))).get(name);
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    /**
     * The newest item, or null when the collection is empty; the waits below treat null as not yet
     * reported.
     */
    private static JsonObject last(String name) throws Exception {
        JsonArray items = collection(name);
        return items.size() == 0 ? null : items.get(items.size() - 1).getAsJsonObject();
    }

    @Test
    public void aLessonPlaysWithItsChatToTheEndAndReportsItsProgress() throws Exception {
        ActivityController<BSYPlayerVideoActivity> controller = open("m1", 0);
        BSYPlayerVideoActivity screen = controller.get();
        assertEquals("第一课", ((TextView) screen.findViewById(R.id.video_title)).getText().toString());
        // 60000 ms, the duration registered for this media in open().
        assertEquals(60000, screen.mVideoPlayView.getDuration());
        // the lesson's learning state came back: the guide switch and the lock label show
        KuozhiServer.waitFor(() -> screen.mSWitchGuideSpeed.getVisibility() == View.VISIBLE);

        // the recorded chat at 2 s and 3 s comes in as the playback passes it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<BSYChatBean> chat = ((BSYChatVideoAdapter) ((RecyclerView) screen.findViewById(R.id.chat_rv)).getAdapter()).getData();
        assertEquals(2, chat.size());
        assertEquals("大家好", chat.get(0).getMsgBody().get(0).getMsgContent().getText());
        assertEquals("老师好", chat.get(1).getMsgBody().get(0).getMsgContent().getText());

        // to the end: the lesson is reported finished at 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Polls the server's learnStates; a reflective failure counts as not yet reported rather
        // than failing the wait.
        KuozhiServer.waitFor(() -> {
            try {
                return last("learnStates") != null;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject state = last("learnStates");
        assertEquals("finish", state.get("createState").getAsString());
        assertEquals("9", state.get("lessonId").getAsString());
        // Reported in seconds: 60000 ms of media gives "60".
        assertEquals("60", state.get("lastPlayPosition").getAsString());

        // leaving reports the replay's position in seconds and the count of position callbacks
        controller.pause().stop().destroy();
        KuozhiServer.waitFor(() -> {
            try {
                return last("learnRecords") != null;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject record = last("learnRecords");
        assertEquals("replay", record.get("type").getAsString());
        assertEquals("9", record.get("lessonId").getAsString());
        assertEquals("60", record.get("lastPlayPostion").getAsString());
        // At least 60, because playback covered the whole 60-second media; the exact count depends
        // on how often position callbacks fired.
        assertTrue(record.get("clientWatchLength").getAsInt() >= 60);
    }

    @Test
    public void aLessonResumesWhereItWasLeftAndPlaysAtTheChosenSpeed() throws Exception {
        BSYPlayerVideoActivity screen = open("m2", 30).get();
        int position = screen.mVideoView.getCurrentPosition();
        // A 30-second seek gives 30000 ms, and up to one more second is allowed for playback that
        // has already moved on.
        assertTrue("resumed at " + position, position >= 30000 && position < 31000);

        // speed3 is expected to set 1.5x; choosing it also closes the speed panel and highlights
        // only the chosen label.
        screen.findViewById(R.id.speed3_tv).performClick();
        assertEquals(1.5f, screen.mVideoView.getSpeed(), 0f);
        assertEquals(View.GONE, screen.mSpeedLayout.getVisibility());
        assertEquals(screen.getResources().getColor(R.color.color_3388f7),
                ((TextView) screen.findViewById(R.id.speed3_tv)).getCurrentTextColor());
        assertEquals(screen.getResources().getColor(R.color.color_ffffff),
                ((TextView) screen.findViewById(R.id.speed1_tv)).getCurrentTextColor());
    }

    @Test
    public void inLandscapeTheChatAlsoFliesAsDanmaku() throws Exception {
        // Set before open so the activity is created in landscape, where the chat also goes to the
        // danmaku view.
        RuntimeEnvironment.setQualifiers("+land");
        BSYPlayerVideoActivity screen = open("m3", 0).get();
        // Four seconds of playback passes both chat messages, which are expected as two danmakus
        // in the order they were sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        List<BaseDanmaku> danmakus = screen.mDanmaKu.getDanmakus();
        assertEquals(2, danmakus.size());
        assertEquals("大家好", danmakus.get(0).text.toString());
        assertEquals("老师好", danmakus.get(1).text.toString());
    }

    @Test
    public void leavingReleasesTheDanmaku() throws Exception {
        ActivityController<BSYPlayerVideoActivity> controller = open("m3", 0);
        BSYPlayerVideoActivity screen = controller.get();
        // Checked as prepared right after open, so the release check after destroy is meaningful.
        assertTrue(screen.mDanmaKu.isPrepared());
        controller.pause().stop().destroy();
        assertFalse(screen.mDanmaKu.isPrepared());
    }

    @Test
    public void theDownloadButtonSavesTheLessonForOfflinePlay() throws Exception {
        // The screen writes its BSY account into BSYConfig statics; the finally block clears them
        // so later tests do not start with them set.
        try {
            BSYPlayerVideoActivity screen = open("m4", 0).get();
            // the screen's BSY account: the lesson's session and its token, for the signed-in user
            assertEquals("2001", BSYConfig.TENANT_ID);
            assertEquals("session-token", BSYConfig.TOKEN);
            assertEquals("1", BSYConfig.USER_ID);
            screen.findViewById(R.id.video_config_download).performClick();
            // The downloader is looked up by media id and polled until it reports finished.
            BSYVideoDownloader downloader = BSYDownloaderManager.get("m4");
            KuozhiServer.waitFor(downloader::isFinished);
            assertEquals(BSYVideoDownloader.FINISH, downloader.getStatus());

            // the local playlist names the saved key and segments, not the server's addresses
            File playlist = BSYFileUtils.getVideoFile(screen, "m4");
            String text = new String(Files.readAllBytes(playlist.toPath()), StandardCharsets.UTF_8);
            // The key and segments are referenced by local names and no http address is left, so
            // the file can play offline.
            assertTrue(text, text.contains("URI=\"video.key\"") && text.contains("0.ts") && text.contains("1.ts"));
            assertFalse(text, text.contains("http"));
            // The saved segment's bytes must match what the server serves for segment 1 of m4.
            assertEquals("seg1.ts of media m4",
                    new String(Files.readAllBytes(new File(playlist.getParentFile(), "1.ts").toPath()), StandardCharsets.UTF_8));
            // the BSY service was told of the download's start and end
            JsonArray reports = collection("bsyReports");
            // Reports are checked by position: the add first, the done second.
            assertEquals("download_add", reports.get(0).getAsJsonObject().get("event").getAsString());
            assertEquals("download_done", reports.get(1).getAsJsonObject().get("event").getAsString());
            assertEquals("m4", reports.get(1).getAsJsonObject().get("mediaId").getAsString());
        } finally {
            BSYConfig.TENANT_ID = "";
            BSYConfig.USER_ID = "";
            BSYConfig.TOKEN = "";
        }
    }
}
