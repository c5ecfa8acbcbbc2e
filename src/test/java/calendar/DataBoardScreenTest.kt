/*
 * Composes DataBoardScreen inside a LocalNavController provider, with a callback that records each
 * pair of Ints it receives. The test waits for the data to load, checks the shown texts, and
 * clicks the first enter-room button.
 */
package calendar

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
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

/** The counsellor's data board: the figures, the calendar's appointments and entering a consult room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h1600dp")
class DataBoardScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun showsTheDaysAppointmentsAndOpensTheConsultRoom() {
        val opened = mutableListOf<Pair<Int, Int>>()
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                // Each callback call is stored as a (student, zixun) pair in call order, so the
                // list shows every call made.
                DataBoardScreen(onZixunSelected = { student, zixun -> opened += student to zixun })
            }
        }
        // Runs up to 100 rounds of 100 ms looper time plus a Compose idle wait, and stops once
        // "studentName 2" is present.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText("studentName 2")).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(30)
        }
        rule.onNodeWithText("家庭咨询").assertExists()
        rule.onNodeWithText("studentName 1").assertExists()
        rule.onNodeWithText("studentName 2").assertExists()

        // onFirst picks the first matching button in the semantics tree, and the check below
        // expects that button to pass 1 and 1.
        rule.onAllNodesWithText("进入咨询室").onFirst().performClick()
        // No idling sits between the click and the check, so the callback must run within
        // performClick.
        assertEquals(listOf(1 to 1), opened)
    }
}
