package app.recite

import android.app.Application
import com.weldemex.kuozhi.KuozhiServer
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The read-aloud page's recording: once it stops, the recording is loaded for playback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReciteViewModelTest {

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun aStoppedRecordingIsReadyToPlayBack() {
        val vm = ReciteViewModel(1, "2024-05-01")
        KuozhiServer.waitFor { vm.uiState.recite != null }
        vm.startEvaluation()
        KuozhiServer.waitFor { File(ReciteViewModel.cachePath, "recite.pcm").exists() }
        // A second of 16 kHz mono 16-bit silence, as the recorder writes it.
        File(ReciteViewModel.cachePath, "recite.pcm").appendBytes(ByteArray(32000))
        vm.startEvaluation()

        // The player reads the WAV's length once its extractor has loaded it (its thread runs on the
        // looper clock, which moves on here).
        for (i in 0 until 200) {
            if (vm.uiState.duration > 0) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        assertTrue("duration ${vm.uiState.duration}", vm.uiState.duration in 900L..1100L)
    }
}
