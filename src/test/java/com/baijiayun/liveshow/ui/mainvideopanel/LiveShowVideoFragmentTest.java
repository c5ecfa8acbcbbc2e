/*
 * Robolectric tests for the live show's video panel, which is the fragment in mainVideoContainer.
 * Each test enters a room through LiveShowRoomHost and pushes published streams or speak responses
 * into the room's speak queue view model. It then idles the main looper so queued updates run, and
 * reads back the panel's child cells, the router's no-video flag, the player and the recorder. The
 * stream and control helpers build plain value models, so each test sets the exact on/off and
 * agreed flags it needs.
 */
package com.baijiayun.liveshow.ui.mainvideopanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.liveshow.ui.LiveShowActivity;
import com.baijiayun.liveshow.ui.LiveShowCallbackListener;
import com.baijiayun.liveshow.ui.LiveShowRoomHost;
import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** The live show's video panel: a cell for each speaker, the presenter's first, and the member's own stage video. */
@RunWith(AndroidJUnit4.class)
@Config(application = Application.class)
public class LiveShowVideoFragmentTest {

    @After
    public void tearDown() {
        // LiveShowCallbackListener.INSTANCE is a process-wide singleton, so it is cleared after
        // every test; otherwise a callback registered in one test would still be present in the
        // next.
        LiveShowCallbackListener.INSTANCE.clear();
    }

    /**
     * Uses the id as both of the user model's first two arguments and passes the same flag to both
     * booleans of the media model, so a stream built here is either wholly on or wholly off.
     */
    private static LPMediaModel stream(String id, String name, LPConstants.LPUserType type, boolean on) {
        return new LPMediaModel(id, new LPUserModel(id, id, name, type, null), on, on);
    }

    /**
     * The panel fragment's root view is itself the cell container, so its child count is the
     * number of cells; requireView throws if the fragment has no view yet.
     */
    private static ViewGroup cells(LiveShowActivity activity) {
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.mainVideoContainer).requireView();
    }

    private static String cellUser(ViewGroup cells, int index) {
        // Each child is cast to VideoContainer, so any other kind of child view in the panel would
        // fail here with a ClassCastException.
        return ((VideoContainer) cells.getChildAt(index)).getMediaModel().getUser().getName();
    }

    private static void idle() {
        // Runs everything already posted to the main looper; the panel and LiveData react after
        // posted work, so assertions made before this would see the old state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSpeakersStreamGetsACellUntilItsTracksAreOff() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        RouterViewModel router = activity.getRouterViewModel();
        LiveRoom room = router.liveRoom;

        // Publishing with both flags on must add exactly one cell, clear the no-video flag and
        // start the player on id "7".
        room.getSpeakQueueVM().onMediaPublish(stream("7", "Han Meimei", LPConstants.LPUserType.Student, true));
        idle();
        assertEquals(1, cells(activity).getChildCount());
        assertFalse(router.getLiveShowNoVideoLivedata().getValue());
        assertTrue(room.getPlayer().isPlaying("7"));

        // A second publish for the same id "7" with the flags off removes its cell rather than
        // adding one, so the count goes from 1 to 0 and the no-video flag returns to true.
        room.getSpeakQueueVM().onMediaPublish(stream("7", "Han Meimei", LPConstants.LPUserType.Student, false));
        idle();
        assertEquals(0, cells(activity).getChildCount());
        assertTrue(router.getLiveShowNoVideoLivedata().getValue());
    }

    @Test
    public void theTeachersCellLeadsAndNamesShowFromTwoCells() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        LiveRoom room = activity.getRouterViewModel().liveRoom;
        LPMediaModel teacher = stream("1", "Teacher Wang", LPConstants.LPUserType.Teacher, true);
        // The teacher is announced as an online user before any stream arrives, and only publishes
        // after the student.
        room.getOnlineUserVM().userIn(teacher.getUser());

        room.getSpeakQueueVM().onMediaPublish(stream("7", "Han Meimei", LPConstants.LPUserType.Student, true));
        idle();
        assertEquals(1, cells(activity).getChildCount());

        room.getSpeakQueueVM().onMediaPublish(teacher);
        idle();
        ViewGroup cells = cells(activity);
        // Even though the student published first, the teacher's cell is expected at index 0 and
        // the student's is pushed to index 1.
        assertEquals(2, cells.getChildCount());
        assertEquals("Teacher Wang", cellUser(cells, 0));
        assertEquals("Han Meimei", cellUser(cells, 1));
    }

    @Test
    public void anAgreedApplicationPutsTheMemberOnStageAndTheTeacherCanTakeThemOff() {
        // Camera, microphone and Bluetooth-connect permissions are granted on the shadow
        // application before entering the room, since the agreed response below is expected to
        // start publishing from the local recorder.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        RouterViewModel router = activity.getRouterViewModel();
        LiveRoom room = router.liveRoom;
        IUserModel me = room.getCurrentUser();
        // The class is started and the router's video and audio are switched on before the
        // response arrives; the recorder assertions below depend on this state.
        room.requestClassStart();
        router.setVideoOn(true);
        router.setAudioOn(true);

        // An agreed response with audio and video on puts the member on stage: status 2, the
        // speaking message, a publishing recorder with video attached, and one cell for their own
        // video.
        room.getSpeakQueueVM().onSpeakResponse(control(me, true, true, true));
        idle();
        assertEquals(2, (int) router.getSpeakStatus().getValue());
        assertEquals(activity.getString(R.string.bjy_show_speak_apply_speaking), router.getSpeakMessage().getValue());
        assertTrue(room.getRecorder().isPublishing());
        assertTrue(room.getRecorder().isVideoAttached());
        assertEquals(1, cells(activity).getChildCount());

        // A media control for the same user with audio and video off takes them off stage, so the
        // status drops to 0, the recorder stops publishing and the cell goes away.
        room.getSpeakQueueVM().onMediaControl(control(me, true, false, false));
        idle();
        assertEquals(0, (int) router.getSpeakStatus().getValue());
        assertFalse(room.getRecorder().isPublishing());
        assertEquals(0, cells(activity).getChildCount());
    }

    @Test
    public void aRefusedApplicationLeavesTheMemberOffStage() {
        LiveShowActivity activity = LiveShowRoomHost.enterRoom();
        RouterViewModel router = activity.getRouterViewModel();
        router.liveRoom.requestClassStart();

        // The response is not agreed, so the status stays 0, the refusal message is shown and the
        // recorder never starts.
        router.liveRoom.getSpeakQueueVM().onSpeakResponse(control(router.liveRoom.getCurrentUser(), false, true, true));
        idle();
        assertEquals(0, (int) router.getSpeakStatus().getValue());
        assertEquals(activity.getString(R.string.bjy_show_speak_apply_refuse), router.getSpeakMessage().getValue());
        assertFalse(router.liveRoom.getRecorder().isPublishing());
    }

    private static IMediaControlModel control(IUserModel user, boolean agreed, boolean audio, boolean video) {
        // Returns an anonymous model whose getters always return the captured arguments, so each
        // call site fixes the user, the agreed flag and both track flags.
        return new IMediaControlModel() {
            @Override public boolean isApplyAgreed() { return agreed; }
            @Override public boolean isAudioOn() { return audio; }
            @Override public boolean isVideoOn() { return video; }
            @Override public IUserModel getUser() { return user; }
        };
    }
}
