/*
 * Launches InvoiceActivity as user 1, signed in both on the test server and in UserSession. It
 * then uses waitForText to step from the product list to the invoice history and into the time
 * picker. One test picks May 2024 and expects only that month's application to remain. The other
 * opens a custom range, sets only its start and confirms, then expects a toast asking for the end
 * time while the picker stays open. The scenario is kept in a field so closeScreen can close it
 * after each test.
 */
package app.invoice.nav

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ActivityScenario
import app.invoice.waitForText
import app.util.UserSession
import com.ralronex.qbinvoice.InvoiceActivity
import com.weldemex.kuozhi.KuozhiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The invoice history's time filter: the button opens the picker, a picked month filters the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class InvoiceHistoryTimeFilterTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val server = KuozhiServer()

    /**
     * Null until openTimePicker launches the activity; the ?. in closeScreen covers a test that
     * failed before the launch.
     */
    private var scenario: ActivityScenario<InvoiceActivity>? = null

    @After
    fun closeScreen() {
        scenario?.close()
    }

    private fun openTimePicker() {
        // The server and the app's session get the same token, so the history is requested as user
        // 1.
        server.signIn("""{"token":"token-user-1"}""")
        UserSession.saveLogin(1, "token-user-1")
        scenario = ActivityScenario.launch(InvoiceActivity::class.java)
        rule.waitForText("productName 1")
        rule.onNodeWithText("开票历史").performClick()
        rule.waitForText("发票抬头：titleName 2")
        rule.onNodeWithContentDescription("选择时间").performClick()
        rule.waitForText("月份选择")
    }

    @Test
    fun aPickedMonthShowsOnlyThatMonthsApplications() {
        openTimePicker()
        rule.onNodeWithText("2024年").performClick()
        // The month list is the vertically scrollable node that contains "12月". The unmerged tree
        // is searched so that this node is matched on its own semantics.
        val monthColumn = hasAnyDescendant(hasText("12月")) and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // Scrolling to index 4 brings "5月" into the composed range before it is tapped.
        rule.onNode(monthColumn, useUnmergedTree = true).performScrollToIndex(4)
        rule.onNodeWithText("5月").performClick()
        rule.onNodeWithText("确定").performClick()
        // May 2024 holds the first application (2 May) only
        for (i in 0 until 100) {
            // At most 100 rounds of 100 ms of looper time and 30 ms sleeps, waiting for the
            // "titleName 2" entry to leave. The assertions after the loop decide the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (rule.onAllNodesWithText("发票抬头：titleName 2").fetchSemanticsNodes().isEmpty()) break
            Thread.sleep(30)
        }
        rule.onNodeWithText("发票抬头：titleName 2").assertDoesNotExist()
        rule.onNodeWithText("发票抬头：titleName 1").assertExists()
    }

    @Test
    fun aCustomRangeWithoutItsEndIsRefused() {
        openTimePicker()
        rule.onNodeWithText("自定义时间").performClick()
        rule.waitForText("近一个月")
        // the start label: opening its picker fills in today
        rule.onAllNodes(hasText("") and hasAnyAncestor(isDialog()))[0].performClick()
        // With only the start filled, "确定" must be refused: the toast names the missing end, and
        // the picker stays on screen.
        rule.onNodeWithText("确定").performClick()
        assertEquals("请选择结束时间", KuozhiServer.latestToast())
        rule.onNodeWithText("月份选择").assertExists()
    }
}
