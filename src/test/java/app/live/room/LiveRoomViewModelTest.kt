/*
 * Tests LiveRoomViewModel for user 1001 in room 42. Before each test, enter builds the view model,
 * enters the room, runs the looper, and takes the LiveRoom from the PPTView the model exposes.
 * Tests then imitate the teacher's side by calling the room's speakQueueVM callbacks. They check
 * the view model's LiveData and the room's player and recorder. Media pairs are audio first and
 * video second.
 */
package app.live.room

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.model3.LessonParam
import app.model3.LiveProvider
import app.model3.RoomParam
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.models.LPUserModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaControlModel
import com.baijiayun.livecore.ppt.PPTView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveRoomViewModelTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val lesson = LessonParam(1, 2, 3, "Live", 0, 0L, 0L, 1, null, false, false, false, 0L, 0L)
    private lateinit var viewModel: LiveRoomViewModel
    private lateinit var room: LiveRoom

    /**
     * Builds a speak-control answer from three flags: agreed, audio on and video on.
     */
    private fun control(agreed: Boolean, audio: Boolean, video: Boolean) = object : IMediaControlModel {
        override fun isApplyAgreed() = agreed
        override fun isAudioOn() = audio
        override fun isVideoOn() = video
    }

    @Before
    fun enter() {
        viewModel = LiveRoomViewModel(activity, lesson, RoomParam(LiveProvider.BJY, 42L, "sign", "1001", "Me", null, 0, 0))
        viewModel.enterRoom()
        shadowOf(Looper.getMainLooper()).idle()
        // The room is reached only through the PPT view; after a reconnect, the same path gives
        // the new room.
        room = (viewModel.getPptContentView() as PPTView).liveRoom
    }

    @Test
    fun enteredRoomPlaysTheTeachersStreamAsMainVideo() {
        assertEquals(1, viewModel.loginRoomLive.value)
        assertEquals("1001", room.currentUser.number)
        val teacher = LPUserModel("t", "9", "Teacher", LPConstants.LPUserType.Teacher)

        // A teacher publishes stream m1 with both tracks on, and it must become the main video.
        room.speakQueueVM.onMediaPublish(LPMediaModel("m1", teacher, true, true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("m1", viewModel.mixMediaLive.value!!.mediaId)
        assertTrue(room.player.isPlaying("m1"))
    }

    @Test
    fun agreedSpeakerPublishesUntilTheTeacherClosesBothTracks() {
        viewModel.applySpeak()
        // The teacher agrees to the request, with audio and video on.
        room.speakQueueVM.onSpeakResponse(control(true, true, true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, viewModel.speakApplyLive.value)

        // Creating the camera view starts publishing, with both tracks on.
        viewModel.createCameraView()
        assertTrue(room.recorder.isPublishing)
        assertEquals(true to true, viewModel.mediaStateLive.value)

        // A control with all flags false closes both tracks, which stops publishing and withdraws
        // the speak state.
        room.speakQueueVM.onMediaControl(control(false, false, false))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(room.recorder.isPublishing)
        assertEquals(false, viewModel.speakApplyLive.value)
        assertEquals(false to false, viewModel.publishStateLive.value)
    }

    @Test
    fun aReconnectWhilePublishingPublishesInTheNewRoomAndKeepsAMutedMicOff() {
        viewModel.applySpeak()
        room.speakQueueVM.onSpeakResponse(control(true, true, true))
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.createCameraView()
        // The microphone is muted before the reconnect, so the mute must carry over.
        viewModel.onAudioToggle(false, false)

        viewModel.reconnect()
        shadowOf(Looper.getMainLooper()).idle()

        val newRoom = (viewModel.getPptContentView() as PPTView).liveRoom
        // A reconnect builds a new LiveRoom.
        assertNotSame(room, newRoom)
        assertTrue(newRoom.recorder.isPublishing)
        // In the new room the recorder publishes again, keeping video on and the muted audio off.
        assertFalse(newRoom.recorder.isAudioAttached)
        assertTrue(newRoom.recorder.isVideoAttached)
        assertEquals(false to true, viewModel.mediaStateLive.value)
    }
}
