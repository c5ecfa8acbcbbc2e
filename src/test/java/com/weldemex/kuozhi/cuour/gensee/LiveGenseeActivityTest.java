package com.weldemex.kuozhi.cuour.gensee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.gensee.entity.ChatMsg;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.common.ui2.TrackEventBuilder;
import dialog.LiveExitDialog;

/**
 * The Gensee live room (/weldemex/gensee/live), opened as the lesson launchers open it: joining
 * the lesson's room, the chat (checked by the content service, then sent and listed), a lesson
 * without its room (refused) and leaving.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveGenseeActivityTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer().withRouter();

    /** Opens the room as the lesson launchers do; room is the lesson's Gensee room, if known (else its live ticket's). */
    private LiveGenseeActivity open(Map<String, String> room) throws InterruptedException {
        return start(room).get();
    }

    /** As open, keeping the activity's controller. */
    private ActivityController<LiveGenseeActivity> start(Map<String, String> room) throws InterruptedException {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\",\"nickname\":\"学员一\"}");
        TrackEventBuilder.create().context(server.app).params(room).isPublicCourse("1").lesson(4, 7)
                .title("第一课").build().send();
        KuozhiServer.waitFor(() -> shadowOf(server.app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(server.app).getNextStartedActivity();
        return Robolectric.buildActivity(LiveGenseeActivity.class, intent).setup();
    }

    private static Map<String, String> room() {
        Map<String, String> room = new HashMap<>();
        room.put("domain", "live.example");
        room.put("roomNumber", "12345678");
        room.put("userId", "1001");
        return room;
    }

    @Test
    public void joinsTheRoomAndSendsChat() throws Exception {
        LiveGenseeActivity room = open(room());
        KuozhiServer.waitFor(() -> room.waitImage.getVisibility() == View.GONE);
        assertTrue(room.player.isJoined());
        assertEquals("第一课", room.liveNameText.getText().toString());

        room.findViewById(R.id.iv_one).performClick();
        KuozhiServer.waitFor(() -> room.chatAdapter.getData().size() == 1);
        ChatMsg sent = room.chatAdapter.getData().get(0);
        assertEquals("1", sent.getContent());
        assertEquals("学员一", sent.getSender());
        assertEquals(1001, sent.getSenderId());
        // sent to the room (the room stamps what it takes)
        assertNotEquals(0, sent.getTimeStamp());
    }

    @Test
    public void refusedContentIsListedButNotSent() throws Exception {
        LiveGenseeActivity room = open(room());
        KuozhiServer.waitFor(() -> room.player.isJoined());
        room.sendChatMessage("违禁词", null);
        KuozhiServer.waitFor(() -> room.chatAdapter.getData().size() == 1);
        assertEquals(0, room.chatAdapter.getData().get(0).getTimeStamp());
    }

    @Test
    public void aLessonWithoutItsRoomIsNotJoined() throws Exception {
        // the lesson's live ticket names no Gensee room either (the seed gives public lesson 7 none)
        LiveGenseeActivity room = open(new HashMap<>());
        KuozhiServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("initparam参数不全", ShadowToast.getTextOfLatestToast());
        assertFalse(room.player.isJoined());
    }

    @Test
    public void whenTheLessonEndsAFlaggedRoomOffersTheSurveyThenCloses() throws Exception {
        LiveGenseeActivity room = open(room());
        KuozhiServer.waitFor(() -> room.player.isJoined());
        room.exitDialogFlag = "1";
        // the room's end, as the SDK reports it (leave reason 4)
        room.onLeave(4);
        KuozhiServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LiveExitDialog);
        assertFalse(room.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        KuozhiServer.waitFor(room::isFinishing);
        assertTrue(room.isFinishing());
    }

    @Test
    public void backLeavesTheRoom() throws Exception {
        LiveGenseeActivity room = open(room());
        KuozhiServer.waitFor(() -> room.player.isJoined());
        room.onBackPressed();
        assertFalse(room.player.isJoined());
        assertTrue(room.isFinishing());
    }

    @Test
    public void destroyingTheRoomWithoutBackLeavesIt() throws Exception {
        ActivityController<LiveGenseeActivity> controller = start(room());
        LiveGenseeActivity room = controller.get();
        KuozhiServer.waitFor(() -> room.player.isJoined());
        // the system ends the screen (no back key, no leave dialog)
        controller.pause().stop().destroy();
        assertFalse(room.player.isJoined());
    }
}
