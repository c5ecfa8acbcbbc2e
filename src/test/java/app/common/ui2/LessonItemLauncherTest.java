/*
 * Robolectric tests of LessonItemLauncher against the server rule with routing on. Each test
 * builds a launcher on the host activity with a lesson id, calls refresh, waits with
 * KuozhiServer.waitFor for a started activity or a toast, and checks what was started. Some tests
 * first change the seeded lesson 3 through reseed to pick its provider, replay state or token. The
 * Gensee and live-show tests then build the started activity from that Intent to check the room
 * itself. Static state is reset around each test: the launcher's last click time before it, the
 * live-show callbacks after it.
 */
package app.common.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.listeners.CallbackManager;

import com.gensee.entity.InitParam;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.gensee.LiveGenseeActivity;
import com.weldemex.kuozhi.cuour.gensee.vod.PlaybackGenseeActivity;
import com.weldemex.kuozhi.cuour.module.course.ui.TextLessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import server.ReplacementServer;


/**
 * A lesson opens from its detail (api/lessons/{id}): a text lesson of the "zhanshi" provider opens
 * its text page; a Gensee live lesson joins the room of its live ticket, its replay the recording
 * of the replay; a provider the app doesn't know asks for an update; a baijiayun live show's
 * room closes its shop from 关闭.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LessonItemLauncherTest {

    /**
     * withRouter is turned on for this rule, and started activities are read from the rule's app.
     */
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * A plain Activity that serves only as the launcher's context; started activities are read
     * from the shadow of server.app, not from the host.
     */
    private Activity host;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // the launcher ignores an open within 1.5 s of the last one (a previous test's, too)
        forgetLastClick();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Clears the static live-show callback listener and exit listener so a room built in one test
     * does not keep its callbacks into the next.
     */
    @After
    public void tearDown() {
        LiveShowCallbackListener.INSTANCE.clear();
        CallbackManager.getInstance().setExitListener(null);
    }

    /**
     * Builds a launcher for subject 1 and the given lesson with the source arguments (false, 1,
     * "class 1"), then calls refresh. refresh loads the lesson's detail and opens what the lesson
     * needs; results show up later on the server's app.
     */
    private void open(int lessonId) throws InterruptedException {
        LessonItemLauncher.newBuilder().setContext(host).setSubject("1").setLessonId(lessonId)
                .setSourceTypeAndName(false, 1, "class 1").build4().refresh();
    }

    @Test
    public void aTextLessonOpensItsTextPage() throws InterruptedException {
        open(1);
        // waitFor polls until an activity has been started; peek leaves it queued so
        // getNextStartedActivity can take it.
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(TextLessonActivity.class.getName(), opened.getComponent().getClassName());
        // The title and HTML content come from the seeded detail of lesson 1.
        assertEquals("管理类联考数学第一讲", opened.getStringExtra("title"));
        assertEquals("<p>lesson 1 text</p>", opened.getStringExtra("content"));
    }

    @Test
    public void anUnknownProviderAsksForAnUpdate() throws Exception {
        // The provider is set to a name the launcher does not handle, so it shows the update toast
        // instead of starting an activity.
        lessonThree(lesson -> lesson.addProperty("extLiveProvider", "polyv"));
        open(3);
        KuozhiServer.waitFor(() -> KuozhiServer.latestToast() != null);
        assertEquals("不支持的类型-请升级应用版本...", KuozhiServer.latestToast());
    }

    /** Changes the seed's lesson 3. */
    private void lessonThree(Consumer<JsonObject> change) throws Exception {
        // reseed rewrites the server's data: each lessonItem whose id is 3 is passed to change,
        // which edits it in place.
        server.reseed(data -> {
            for (JsonElement item : data.getAsJsonArray("lessonItem")) {
                if (item.getAsJsonObject().get("id").getAsInt() == 3) change.accept(item.getAsJsonObject());
            }
        });
    }

    /** Opens the seed's lesson 3, a Gensee ("zhanshi") live lesson, as user 1. */
    private void openGenseeLesson() throws Exception {
        // Signs in as user 1 through the server with an id, token and nickname, then opens lesson
        // 3 and waits until an activity has started.
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        open(3);
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
    }

    @Test
    public void aGenseeLiveLessonJoinsTheRoomOfItsTicketAndReportsItsLearning() throws Exception {
        openGenseeLesson();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        // The join parameters arrive in the play_param extra as a serialized InitParam. The domain
        // is the local server's address and the number comes from lesson 3's live ticket.
        InitParam param = (InitParam) opened.getSerializableExtra("play_param");
        assertEquals("127.0.0.1", param.getDomain());
        assertEquals("35210001", param.getNumber());
        // Building the room from the same Intent runs its join; the wait also needs the server to
        // have stored at least one learn state.
        LiveGenseeActivity room = Robolectric.buildActivity(LiveGenseeActivity.class, opened).setup().get();
        KuozhiServer.waitFor(() -> room.player.isJoined() && lastLearnState() != null);
        assertTrue(room.player.isJoined());
        // The last stored learn state marks creation, for lesson 3.
        assertEquals("create", lastLearnState().get("createState").getAsString());
        assertEquals("3", lastLearnState().get("lessonId").getAsString());
    }

    @Test
    public void aGenseeReplayPlaysTheRecordingOfItsReplay() throws Exception {
        // With the replay marked generated, the launcher opens the playback activity with the same
        // number it would use for the live room.
        lessonThree(lesson -> lesson.addProperty("replayStatus", "generated"));
        openGenseeLesson();
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertEquals("35210001", ((InitParam) opened.getSerializableExtra("play_param")).getNumber());
        PlaybackGenseeActivity room = Robolectric.buildActivity(PlaybackGenseeActivity.class, opened).setup().get();
        // playerReady and player are read straight from the activity; the player's source must be
        // that number.
        KuozhiServer.waitFor(() -> room.playerReady);
        assertEquals("35210001", room.player.getSource());
    }

    /** Makes the seed's lesson 3 a baijiayun live show. */
    private void liveShowLesson() throws Exception {
        // The baijiayun provider with liveType 4 makes lesson 3 a live show, and token holds the
        // room's join data as a JSON string.
        lessonThree(lesson -> {
            lesson.addProperty("extLiveProvider", "baijiayun");
            lesson.addProperty("liveType", 4);
            lesson.addProperty("token", "{\"room_id\":1001,\"sign\":\"s\",\"user_number\":\"42\","
                    + "\"user_name\":\"Li Lei\",\"user_avatar\":\"\",\"user_role\":0}");
        });
    }

    @Test
    public void aLiveShowOpenedWithoutAClassroomStillOpensItsRoom() throws Exception {
        liveShowLesson();
        // No setSubject here, unlike open; the live show still opens LiveShowActivity.
        LessonItemLauncher.newBuilder().setContext(host).setLessonId(3)
                .setSourceTypeAndName(false, 1, "class 1").build4().refresh();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(server.app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(LiveShowActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aLiveShowRoomsShopClosesFromItsCloseButton() throws Exception {
        liveShowLesson();
        open(3);
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        LiveShowActivity room = Robolectric.buildActivity(LiveShowActivity.class, shadowOf(server.app).getNextStartedActivity()).setup().get();
        // Runs the work posted on the main looper so the room's fragments and views are in place
        // before the taps.
        shadowOf(Looper.getMainLooper()).idle();
        // The shop menu icon puts the shop fragment into shopContainer; its iv_close button
        // removes it, so the container ends up empty.
        room.mBinding.featureContainer.shopMenuIv.performClick();
        room.getSupportFragmentManager().findFragmentById(R.id.shopContainer).requireView().findViewById(R.id.iv_close).performClick();
        assertNull(room.getSupportFragmentManager().findFragmentById(R.id.shopContainer));
    }

    /** The learn state the server took last. */
    private static JsonObject lastLearnState() {
        // Reads ReplacementServer's static current instance and its db JsonObject by reflection.
        // It returns the last element of learnStates, or null when that array is missing or empty.
        // A renamed field fails the test with AssertionError.
        try {
            Field current = ReplacementServer.class.getDeclaredField("current");
            current.setAccessible(true);
            Field db = ReplacementServer.class.getDeclaredField("db");
            db.setAccessible(true);
            JsonElement states = ((JsonObject) db.get(current.get(null))).get("learnStates");
            return states == null || states.getAsJsonArray().size() == 0 ? null
                    : states.getAsJsonArray().get(states.getAsJsonArray().size() - 1).getAsJsonObject();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the static lastClickTime to 0 by reflection so the first open of a test counts as a new
     * click.
     */
    private static void forgetLastClick() throws ReflectiveOperationException {
        java.lang.reflect.Field last = util.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }
}
