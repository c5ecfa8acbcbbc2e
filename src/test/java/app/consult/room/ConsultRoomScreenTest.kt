/*
 * Renders ConsultRoomScreen for consultation 1, with a navigation controller supplied through
 * LocalNavController, then advances the main looper until the "学员已经在等您啦" prompt is in the tree. It
 * checks that the "showNickname 1" text is shown and taps the prompt. It then reads the next
 * started service from Robolectric's shadow of the application, which must be
 * ConfiderCallerService carrying the consultation id as an extra.
 */
package app.consult.room

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.components.LocalNavController

/** The consult room shows the booked consultation and, once it may start, a tap places the call. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ConsultRoomScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun aConsultationThatMayStartPlacesTheCallOnATap() {
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                ConsultRoomScreen(consultId = 1)
            }
        }
        // Up to 100 rounds, each of 100 ms of looper time, an idle wait and a 30 ms real sleep,
        // which is about 10 s of virtual time and 3 s of real time. The loop leaves early once the
        // prompt node exists; if it never appears, the assertions below fail.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText("学员已经在等您啦")).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(30)
        }
        rule.onNodeWithText("showNickname 1").assertExists()
        rule.onNodeWithText("学员已经在等您啦").performClick()
        // Runs what the click posted to the main looper, so the service start is recorded before
        // nextStartedService is read.
        shadowOf(Looper.getMainLooper()).idle()

        val app = ApplicationProvider.getApplicationContext<Application>()
        val started = shadowOf(app).nextStartedService
        assertEquals(ConfiderCallerService::class.java.name, started.component!!.className)
        // The Int id 1 passed to the screen must arrive as the string "1", so the extra is read
        // with getStringExtra.
        assertEquals("1", started.getStringExtra("zixunId"))
    }
}
