/*
 * Renders CourseApp directly, with a start route built from ListenerRoute, and checks that each
 * route's screen shows the server's data. waitForText advances the main looper by 100 ms, waits
 * for Compose to go idle and looks for the text, sleeping 30 ms between rounds for up to 100
 * rounds. It returns without failing if the text never shows, so the assertExists calls that
 * follow report the miss.
 */
package app.listener.ui

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import routes.ListenerRoute

/** The course graph that ListenerInfosActivity opens: each route shows its screen with the server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class CourseAppTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    private fun waitForText(text: String) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(30)
        }
    }

    @Test
    fun courseListRouteShowsTheCourseHours() {
        // The Second route opens the course list with its completion details.
        rule.setContent { CourseApp(ListenerRoute.Second.route) }
        waitForText("courseName 2")

        rule.onNodeWithText("完课率明细").assertExists()
        rule.onNodeWithText("courseName 1").assertExists()
        rule.onNodeWithText("直播时间：2024-05-02 10:00:00").assertExists()
    }

    @Test
    fun privacyRouteShowsTheCurrentPolicyAboveTheHistory() {
        // The Typed route with type=1 in its query opens the privacy policy page.
        rule.setContent { CourseApp(ListenerRoute.Typed.route + "?type=1") }
        waitForText("版本：policyVer 1")

        // The current policy is shown as policyVer 2 above the history, which holds policyVer 1.
        rule.onNodeWithText("当前版本：policyVer 2").assertExists()
        rule.onNodeWithText("历史版本").assertExists()
    }
}
