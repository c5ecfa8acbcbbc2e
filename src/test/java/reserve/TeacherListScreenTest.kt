/*
 * Drives TeacherListScreen under Robolectric, with a KuozhiServer rule and user 1 signed in,
 * through a whole booking. The test waits for the counsellor row, presses 预约, picks the first
 * slot, confirms, and then waits for the booked label. The screen fills in asynchronously, so each
 * step polls with waitForText before it asserts or clicks. UserSession is set before each test and
 * cleared after it, so no login carries over between tests.
 */
package reserve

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
import app.util.UserSession
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.components.LocalNavController
import java.time.Duration

/** The counsellors that a benefit's classes may book: the list, then booking one time slot. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class TeacherListScreenTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * JUnit applies this rule around each test, just as it applies the compose rule.
     */
    @get:Rule
    val server = KuozhiServer()

    @Before
    fun signIn() {
        UserSession.saveLogin(1, "token-user-1")
    }

    @After
    fun signOut() {
        // Both fields are cleared, so the next test starts with no token and no user.
        UserSession.token = null
        UserSession.user = null
    }

    /**
     * Polls up to 100 rounds, each advancing the main looper by 100 ms and letting Compose settle:
     * 10 s of looper time plus about 3 s of real sleep in all. If the text never appears it
     * returns quietly, and the assertion that follows fails.
     */
    private fun waitForText(text: String) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()) return
            // This real-time pause gives work off the main looper a chance to post its results
            // before the next round.
            Thread.sleep(30)
        }
    }

    @Test
    fun aCounsellorsSlotIsBooked() {
        rule.setContent {
            // A remembered NavController is handed down through LocalNavController for the screen.
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                TeacherListScreen(listOf(1, 2))
            }
        }
        waitForText("userNickname 1")
        rule.onNodeWithText("服务1次 · 评分serviceEvaluate 1").assertExists()

        // onNodeWithText fails if more than one node matches, so 预约 must be shown exactly once at
        // this point.
        rule.onNodeWithText("预约").performClick()
        waitForText("timeShowText 1")
        rule.onNodeWithText("dayDesc 1(week 1)").assertExists()
        // The slot text may occur more than once, so the first match is clicked.
        rule.onAllNodesWithText("timeShowText 1").onFirst().performClick()
        rule.onNodeWithText("确认预约").performClick()
        waitForText("已预约：dayDesc 1 timeShowText 1")
        rule.onNodeWithText("已预约：dayDesc 1 timeShowText 1").assertExists()
    }
}
