/*
 * Composes WeekReportListScreen inside a LocalNavController provider and checks that the title and
 * two report rows appear. The data arrives asynchronously, so the test moves the Robolectric
 * looper clock forward in 100 ms steps until the second row shows, and only then asserts on the
 * texts.
 */
package app.report

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.navigation.compose.rememberNavController
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.components.LocalNavController

/** The weekly reports screen lists the reports that the server gives. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class WeekReportListScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun showsTheReportsFromTheServer() {
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                WeekReportListScreen()
            }
        }
        // Runs up to 100 rounds, each moving the looper clock 100 ms and letting Compose settle,
        // which is up to ten seconds of looper time. It stops once "courseInfo 2" is in the tree.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            // fetchSemanticsNodes returns an empty list rather than throwing when nothing matches,
            // so it can test for presence inside the loop.
            if (rule.onAllNodes(hasText("courseInfo 2")).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(30)
        }
        rule.onNodeWithText("学习周报记录").assertExists()
        rule.onNodeWithText("courseInfo 1").assertExists()
        rule.onNodeWithText("courseInfo 2").assertExists()
        // The expected line puts 1 before two identical timestamps joined by a dash, so the row
        // text must match this exact form.
        rule.onNodeWithText("1 2024-05-02 10:00:00-2024-05-02 10:00:00").assertExists()
    }
}
