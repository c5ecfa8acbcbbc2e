/*
 * Tests BjyPlaybackPresenter on a Robolectric AppCompatActivity, with helpers that build
 * LessonParam and RoomParam values. One test stores a finished download for room 88 in
 * DownloadManager, then expects the presenter to start offline and resume at the lesson's last
 * position. It also checks the duration and the pause status. The other test gets the presenter
 * through ViewModelProvider and clears the activity's ViewModelStore before the looper runs.
 * enterRoom's pending result then arrives after the presenter is cleared, and it must leave
 * startEvent unset.
 */
package app.live.room

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.model3.LessonParam
import app.model3.LiveProvider
import app.model3.RoomParam
import com.baijiayun.download.DownloadManager
import com.baijiayun.download.DownloadModel
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import com.baijiayun.videoplayer.player.PlayerStatus
import live.launch.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BjyPlaybackPresenterTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Only the fifth argument, lastPlayPosition, varies between tests; the rest are fixed.
     */
    private fun lesson(lastPlayPosition: Int) =
        LessonParam(1, 2, 3, "Lesson", lastPlayPosition, 0L, 0L, 2, null, false, true, false, 0L, 0L)

    /**
     * A BJY room whose id is the only argument that varies.
     */
    private fun room(roomId: Long) = RoomParam(LiveProvider.BJY, roomId, "sign", "1001", "Me", null, 0, 2)

    @Test
    fun downloadedPlaybackEntersOfflineAndResumesAtTheLastPosition() {
        val video = DownloadModel().apply { roomId = 88L; videoDuration = 600 }
        // The task carries the same room id, 88, as room(88L) and is marked Finish, so the
        // presenter finds a completed download for this room.
        DownloadManager.getInstance(activity).addTask(DownloadTask(video, DownloadModel().apply { roomId = 88L })
            .apply { taskStatus = TaskStatus.Finish })
        val presenter = BjyPlaybackPresenter(activity, lesson(120), room(88L))

        presenter.enterRoom()
        // Idling runs the launch steps that enterRoom posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, presenter.startEvent.value)
        assertEquals(600, presenter.getDuration())
        // The pair is the position 120 from the lesson and the duration 600 from the download
        // model.
        assertEquals(120 to 600, presenter.playProgressEvent.value)
        assertTrue(presenter.isPlaying())
        presenter.pause()
        assertEquals(PlayerStatus.STATE_PAUSED, presenter.playStatusEvent.value)
    }

    @Test
    fun aLaunchFinishingAfterTheScreenIsGoneIsIgnored() {
        val presenter = ViewModelProvider(activity, ViewModelFactory { BjyPlaybackPresenter(activity, lesson(0), room(5L)) })
            .get(BjyPlaybackPresenter::class.java)

        presenter.enterRoom()
        // Clearing the store clears the presenter before the posted launch has run.
        activity.viewModelStore.clear()
        shadowOf(Looper.getMainLooper()).idle()

        // The late result is dropped, so no start event is set.
        assertNull(presenter.startEvent.value)
    }
}
