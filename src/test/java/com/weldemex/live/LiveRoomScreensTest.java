/*
 * Opens rooms the way LiveRoomLauncher does: from a bare host activity, then by building whatever
 * activity the launcher started from that very intent. Every test uses a BJY RoomParam and a
 * LessonParam that starts now and lasts one hour. A playback room loads, plays and lists points,
 * and picking one seeks the player. A live room's chat sends a message. Its speakers tab adds and
 * removes stage views as media events come in, and its SureTitleDialog asks about a speaking
 * invitation or reports a login from another device. The room events are fed to the LiveRoom
 * obtained through the PPT view, and the main looper is idled after each one so that the posted UI
 * work has run before the asserts.
 */
package com.weldemex.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.weldemex.live.chat.ChatMessageFragment;
import com.weldemex.live.chat.input.ChatInputFragment;
import com.weldemex.live.speak.SpeakerFragment;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.KuozhiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model3.LessonParam;
import app.model3.LiveProvider;
import app.model3.RoomParam;
import live.launch.LiveRoomLauncher;

/**
 * The live room and playback screens as LiveRoomLauncher opens them: a playback room enters, plays
 * and lists the lesson's short-learn points (a pick seeks there); a live room enters, its chat
 * sends a message that then shows in the list, and its speakers tab shows the members on stage and
 * the user's own camera while the teacher lets the user speak; the room's questions (an invitation
 * to speak, an entry from another device) are asked in its dialogs and answered from them.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class LiveRoomScreensTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * One room shared by every test; its provider is LiveProvider.BJY.
     */
    private final RoomParam room = new RoomParam(LiveProvider.BJY, 1001L, "signed-by-server", "42", "Li Lei", null, 0, 0);

    /**
     * The lesson window runs from now to now + 3_600_000 ms, which is one hour; liveType is passed
     * through from the caller, and the tests pass 1.
     */
    private static LessonParam lesson(int liveType) {
        long now = System.currentTimeMillis();
        return new LessonParam(7, 8, 9, "Lesson nine", 0, now, now + 3_600_000L,
                liveType, "1", false, true, false, 0L, 0L);
    }

    /**
     * Polls for up to 100 rounds of 50 ms plus a main-looper idle each, about five seconds. On
     * timeout it returns without failing, so the assert that follows is what reports the timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private <T extends Activity> T open(Class<T> type, boolean playback, int liveType) {
        return openRoom(type, playback, liveType).get();
    }

    /**
     * Asserts that the launcher started the expected activity type, and returns the controller so
     * that a test can pause and resume the room.
     */
    private <T extends Activity> ActivityController<T> openRoom(Class<T> type, boolean playback, int liveType) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (playback) {
            LiveRoomLauncher.enterPlaybackRoom(host, room, lesson(liveType));
        } else {
            LiveRoomLauncher.enterLiveRoom(host, room, lesson(liveType));
        }
        // The launcher starts the room from the host, so the host's shadow holds the intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        // Idling runs the work that setup posted, such as entering the room.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void aPlaybackRoomEntersPlaysAndAPointPickSeeksThere() throws Exception {
        PlaybackActivity activity = open(PlaybackActivity.class, true, 1);

        assertFalse(activity.getLoadingDialog().isShowing());
        assertTrue(activity.getViewModel().isPlaying());
        assertEquals(View.VISIBLE, activity.getBinding().subCourseware.getVisibility());
        RecyclerView points = activity.getBinding().videoPoint;
        // The points list becomes visible asynchronously, after the lesson's points are loaded.
        waitFor(() -> points.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, points.getVisibility());
        // The layout binds the first point row; clicking it posts a progress event whose first
        // value is 120.
        points.measure(0, 0);
        points.layout(0, 0, 1080, 200);
        points.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(120), activity.getViewModel().getPlayProgressEvent().getValue().getFirst());
    }

    @Test
    public void aLiveRoomEntersAndItsChatSendsAMessage() throws Exception {
        LiveActivity activity = open(LiveActivity.class, false, 1);
        assertFalse(activity.getLoadingDialog().isShowing());

        ChatMessageFragment chat = null;
        // Finds the chat among the added fragments; chat stays null if the live room added none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChatMessageFragment) chat = (ChatMessageFragment) fragment;
        }
        // Tapping the edit field opens a ChatInputFragment, tagged with its simple class name.
        chat.getBinding().chatInputBar.chatEt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatInputFragment input = (ChatInputFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ChatInputFragment.class.getSimpleName());
        input.editText.setText("hello teacher");
        input.binding.chatInputBar.sendOutText.performClick();
        RecyclerView list = chat.getBinding().chatRecyclerView;
        // The message shows in the list only after it has been sent, so the test polls for it.
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        // The room state holds the sent text as its first message.
        assertEquals("hello teacher", activity.getRoomState().getMessageAt(0).getContent());
    }

    @Test
    public void aMemberOnStageShowsInTheSpeakersTabUntilBothTracksAreOff() {
        LiveActivity activity = open(LiveActivity.class, false, 1);
        LiveRoom liveRoom = ((PPTView) activity.getViewModel().getPptContentView()).getLiveRoom();
        LPUserModel member = new LPUserModel("u2", "2", "Han Meimei", LPConstants.LPUserType.Student, null);
        ViewGroup stage = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpeakerFragment) stage = fragment.requireView().findViewById(R.id.speaker_container);
        }

        // A publish with audio and video both on adds one view for the member; a second publish
        // with both off removes it.
        liveRoom.getSpeakQueueVM().onMediaPublish(new LPMediaModel("m2", member, true, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stage.getChildCount());

        liveRoom.getSpeakQueueVM().onMediaPublish(new LPMediaModel("m2", member, false, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stage.getChildCount());
    }

    @Test
    public void theUserGoesOnStageWithTheCameraWhenTheTeacherAgreesAndLeavesWhenTakenOff() {
        LiveActivity activity = open(LiveActivity.class, false, 1);
        LiveRoom liveRoom = ((PPTView) activity.getViewModel().getPptContentView()).getLiveRoom();
        ViewGroup stage = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpeakerFragment) stage = fragment.requireView().findViewById(R.id.speaker_container);
        }

        // A speak response that is agreed with audio and video on adds the user's own view and
        // makes the recorder publish.
        liveRoom.getSpeakQueueVM().onSpeakResponse(control(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, stage.getChildCount());
        assertTrue(liveRoom.getRecorder().isPublishing());

        // A media control with everything off takes the user off the stage.
        liveRoom.getSpeakQueueVM().onMediaControl(control(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stage.getChildCount());
    }

    /**
     * Returns the first SureTitleDialog among the added fragments, or null when none is showing.
     */
    private static SureTitleDialog shownDialog(LiveActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SureTitleDialog) return (SureTitleDialog) fragment;
        }
        return null;
    }

    @Test
    public void anInvitationToSpeakIsAskedAndRefusingAnswersNo() {
        LiveActivity activity = open(LiveActivity.class, false, 1);
        LiveRoom liveRoom = ((PPTView) activity.getViewModel().getPptContentView()).getLiveRoom();
        List<LPSpeakInviteConfirmModel> answers = new ArrayList<>();
        // Collects every answer that the room sends back to an invitation.
        liveRoom.getSpeakQueueVM().getObservableOfSpeakInviteRes().subscribe(answers::add);

        // The invitation is addressed to the current user, so the room asks it in a dialog.
        liveRoom.getSpeakQueueVM().sendSpeakInviteReq(liveRoom.getCurrentUser().getUserId(), true);
        shadowOf(Looper.getMainLooper()).idle();
        SureTitleDialog ask = shownDialog(activity);
        assertEquals("老师邀请你上台发言", ((TextView) ask.requireView().findViewById(R.id.tv_content)).getText().toString());
        // Cancelling answers with accept 0 and closes the dialog.
        ask.requireView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        assertEquals(0, answers.get(0).accept);
        assertNull(shownDialog(activity));
    }

    @Test
    public void anInvitationToSpeakMadeWhileTheRoomIsPausedIsAskedOnReturn() {
        ActivityController<LiveActivity> controller = openRoom(LiveActivity.class, false, 1);
        LiveActivity activity = controller.get();
        LiveRoom liveRoom = ((PPTView) activity.getViewModel().getPptContentView()).getLiveRoom();

        controller.pause();
        // The invitation arrives while the room is paused, so no dialog shows until resume.
        liveRoom.getSpeakQueueVM().sendSpeakInviteReq(liveRoom.getCurrentUser().getUserId(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownDialog(activity));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();

        SureTitleDialog ask = shownDialog(activity);
        assertEquals("老师邀请你上台发言", ((TextView) ask.requireView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anEntryFromAnotherDeviceIsToldAndConfirmingLeaves() {
        LiveActivity activity = open(LiveActivity.class, false, 1);
        LiveRoom liveRoom = ((PPTView) activity.getViewModel().getPptContentView()).getLiveRoom();

        // A login conflict shows the dialog reporting an entry from another device.
        liveRoom.onLoginConflict(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
        SureTitleDialog told = shownDialog(activity);
        assertEquals("您的账号已在其他设备进入直播间", ((TextView) told.requireView().findViewById(R.id.tv_content)).getText().toString());
        // Confirming closes the dialog and finishes the room.
        told.requireView().findViewById(R.id.tv_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shownDialog(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * All three flags share the single on value, so true means agreed with audio and video on, and
     * false means all off.
     */
    private static IMediaControlModel control(boolean on) {
        return new IMediaControlModel() {
            @Override public boolean isApplyAgreed() { return on; }
            @Override public boolean isAudioOn() { return on; }
            @Override public boolean isVideoOn() { return on; }
        };
    }
}
