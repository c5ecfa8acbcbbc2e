/*
 * Opens lesson screens of course 1 against KuozhiServer with its router, and shows that the play
 * button starts a different screen depending on lesson 3 and its room: a Gensee live room, a
 * Gensee playback, a longinus SDK room or a web page. reseed edits the server's seed JSON, so it
 * has to be called before openLesson for the change to be loaded. openLesson returns only after
 * the loading frame is gone. play clicks the button and reads the started intent from the
 * application, giving null when nothing started.
 */
package com.weldemex.kuozhi.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gensee.entity.InitParam;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.gensee.LiveGenseeActivity;
import com.weldemex.kuozhi.cuour.gensee.vod.PlaybackGenseeActivity;
import com.weldemex.kuozhi.v3.cuour.LiveLessonActivity;
import com.weldemex.kuozhi.v3.cuour.LiveReviewFragment;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Consumer;

import livesdk.LiveSdkRoomActivity;
import server.ReplacementServer;

/** A live lesson of the classroom: opened from the live list, its play hands the room's ticket on. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessonTest {
    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /**
     * Passes courseId 1, the given lessonId and a live_duration of "90" as a string; the lesson is
     * ready once ll_frame_load is GONE.
     */
    private LiveLessonActivity openLesson(int lessonId) throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        LiveLessonActivity lesson = Robolectric.buildActivity(LiveLessonActivity.class, new Intent()
                .putExtra("courseId", 1).putExtra("lessonId", lessonId).putExtra("live_duration", "90")).setup().get();
        View loading = lesson.findViewById(R.id.ll_frame_load);
        KuozhiServer.waitFor(() -> loading.getVisibility() == View.GONE);
        return lesson;
    }

    /**
     * The intent is read from the application's shadow, and the result is null when the click
     * starts nothing, which the longinus test asserts.
     */
    private static Intent play(Activity lesson) {
        lesson.findViewById(R.id.btn_start_lesson).performClick();
        // Idling runs the work that the click posted, so that any start has happened before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(lesson.getApplication()).getNextStartedActivity();
    }

    /** Changes the seed's lesson 3 (a lesson living now) and the room its tickets hand out (its room). */
    private void reseed(Consumer<JsonObject> lesson, Consumer<JsonObject> room) throws Exception {
        // Walks lessonItem for id 3 and hands its room to the room consumer before the lesson
        // consumer, so a lesson consumer that removes "room" acts after the room consumer has seen
        // it.
        server.reseed(data -> {
            JsonArray items = data.getAsJsonArray("lessonItem");
            for (JsonElement item : items) {
                if (item.getAsJsonObject().get("id").getAsInt() == 3) {
                    room.accept(item.getAsJsonObject().getAsJsonObject("room"));
                    lesson.accept(item.getAsJsonObject());
                }
            }
        });
    }

    @Test
    public void theLivingLessonOfTheListOpensAndItsPlayJoinsTheGenseeRoom() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        DefaultPageActivity page = Robolectric.buildActivity(DefaultPageActivity.class,
                new Intent().putExtra("classroomId", 1)).setup().get();
        // The live-list radio button switches the page to the list that shows the living lesson at
        // its top.
        page.findViewById(R.id.rb_live_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_live_list);
        KuozhiServer.waitFor(() -> list.getAdapter() != null);
        page.findViewById(R.id.rl_top_living_lesson).performClick();
        // The top living-lesson area opens LiveLessonActivity for lesson 3.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(LiveLessonActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(3, opened.getIntExtra("lessonId", 0));

        // The lesson is built from the very intent that the page started.
        LiveLessonActivity lesson = Robolectric.buildActivity(LiveLessonActivity.class, opened).setup().get();
        KuozhiServer.waitFor(() -> lesson.findViewById(R.id.ll_frame_load).getVisibility() == View.GONE);
        // the lesson ends in the future: no review yet
        assertEquals(View.INVISIBLE, lesson.findViewById(R.id.tv_live_review).getVisibility());
        // For a lesson that has not ended, play starts the Gensee live room, whose InitParam
        // carries the room number and the local domain from the seed.
        Intent room = play(lesson);
        assertEquals(LiveGenseeActivity.class.getName(), room.getComponent().getClassName());
        InitParam param = (InitParam) room.getSerializableExtra("play_param");
        assertEquals("35210001", param.getNumber());
        assertEquals("127.0.0.1", param.getDomain());
    }

    @Test
    public void anEndedLessonPlaysItsReplayAndMayBeReviewed() throws Exception {
        // Only endTime is reseeded; the visible review button and the playback start below show
        // that the lesson now counts as ended.
        reseed(lesson -> lesson.addProperty("endTime", 1714532400), room -> { });
        LiveLessonActivity lesson = openLesson(3);
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_live_review).getVisibility());
        assertEquals(PlaybackGenseeActivity.class.getName(), play(lesson).getComponent().getClassName());

        // the review is stored for the lesson and its course
        lesson.findViewById(R.id.tv_live_review).performClick();
        // Idling commits the fragment transaction, so findFragmentByTag can find the review.
        shadowOf(Looper.getMainLooper()).idle();
        LiveReviewFragment review = (LiveReviewFragment) lesson.getSupportFragmentManager().findFragmentByTag("liveReviewFragment");
        ((EditText) review.requireView().findViewById(R.id.et_review_content)).setText("讲得很清楚，谢谢老师");
        review.requireView().findViewById(R.id.tv_livereview_submit).performClick();
        // The review fragment removes itself once the submit completes, so its removal marks that
        // the server has stored the review.
        KuozhiServer.waitFor(() -> !review.isAdded());
        // The server's private static current instance and its db JSON are read through reflection
        // to inspect what was stored.
        Field current = ReplacementServer.class.getDeclaredField("current");
        current.setAccessible(true);
        Field db = ReplacementServer.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonObject stored = ((JsonObject) db.get(current.get(null))).getAsJsonArray("lessonReviews").get(0).getAsJsonObject();
        assertEquals("3", stored.get("lessonId").getAsString());
        assertEquals("1", stored.get("courseId").getAsString());
    }

    /**
     * Marks the room as longinus and sets each SDK field to its key plus "-1", for example roomNo
     * becomes "roomNo-1", as the last assert checks.
     */
    private static void longinus(JsonObject room) {
        room.addProperty("provider", "longinus");
        for (String key : new String[]{"role", "token", "clientId", "nickname", "roomNo", "convNo", "requestUrl"}) {
            room.addProperty(key, key + "-1");
        }
    }

    @Test
    public void aLonginusRoomIsEnteredOnlyOnceStartedAndNotWhenRemoved() throws Exception {
        // With this reseeded startTime the screen reports that the live lesson has not started
        // yet, and play starts nothing.
        reseed(lesson -> lesson.addProperty("startTime", 4102448400L), LiveLessonTest::longinus);
        LiveLessonActivity early = openLesson(3);
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
        assertNull(play(early));

        // With the room carrying code "1408", play starts nothing and the screen shows the toast
        // about being removed from the classroom.
        reseed(lesson -> { }, room -> {
            longinus(room);
            room.addProperty("code", "1408");
        });
        assertNull(play(openLesson(3)));
        assertEquals("您已被移出直播教室", ShadowToast.getTextOfLatestToast());

        reseed(lesson -> { }, LiveLessonTest::longinus);
        // A room with all longinus fields starts LiveSdkRoomActivity, with the provider in its SDK
        // extra and the room number passed on.
        Intent sdkRoom = play(openLesson(3));
        assertEquals(LiveSdkRoomActivity.class.getName(), sdkRoom.getComponent().getClassName());
        assertEquals("longinus", sdkRoom.getStringExtra(LiveSdkRoomActivity.SDK));
        assertEquals("roomNo-1", sdkRoom.getStringExtra("roomNo"));
    }

    @Test
    public void aTicketWithoutSdkDetailsOpensTheRoomPageOnTheWeb() throws Exception {
        // Without a room object, play falls back to WebViewActivity at the server's live/room/3
        // page.
        reseed(lesson -> lesson.remove("room"), room -> { });
        Intent web = play(openLesson(3));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ReplacementServer.url() + "live/room/3", web.getStringExtra("web_url"));
    }
}
