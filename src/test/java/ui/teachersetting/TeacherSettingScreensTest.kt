/*
 * Tests the counsellor settings screens against the rule's server; waitUntil pumps the main looper
 * and Compose until a condition holds, because loads and saves finish asynchronously. The first
 * test flips the public-consulting switch and confirms the stored status with a fresh BenefitApi
 * call, then follows the link to time management. The second taps a slot in
 * TeacherReserveSettingScreen, saves through BCLearnViewModel and reloads with a new view model to
 * check what the server kept.
 */
package ui.teachersetting

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import app.network.NetworkManager
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.components.LocalNavController

/** The counsellor's settings: the public-consulting switch and the bookable time slots. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class TeacherSettingScreensTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    /**
     * Up to 100 rounds, each advancing 100 ms of fake looper time and sleeping 30 ms. It returns
     * as soon as done() holds, and otherwise returns silently, leaving the following assertion to
     * fail.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (done()) return
            Thread.sleep(30)
        }
    }

    /**
     * Matches a node whose state description equals the given text, which is how the switch's
     * On/Off is read.
     */
    private fun switchIs(state: String) = SemanticsMatcher.expectValue(SemanticsProperties.StateDescription, state)

    @Test
    fun theSwitchShowsAndSavesThePublicStatus() {
        var opened = 0
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                TeacherSettingScreen(navToReserveSetting = { opened++ })
            }
        }
        val switch = rule.onNodeWithContentDescription("Enhanced Switch")
        // Waiting first covers the load of the server's status before the switch is asserted On.
        waitUntil { switchIs("On").matches(switch.fetchSemanticsNode()) }
        switch.assert(switchIs("On"))

        switch.performClick()
        waitUntil { switchIs("Off").matches(switch.fetchSemanticsNode()) }
        switch.assert(switchIs("Off"))
        // the server keeps the new status (the switch turns before the save is answered): a fresh load reads it back
        fun stored() = NetworkManager.getInstance().createService(BenefitApi::class.java)
            .providerSState().blockingFirst().data.publicStatus
        // 0 is the public status the server holds after switching off.
        waitUntil { stored() == 0 }
        assertEquals(0, stored())

        rule.onNodeWithText("预约时间管理").performClick()
        // Tapping the link calls navToReserveSetting exactly once.
        assertEquals(1, opened)
    }

    @Test
    fun aTappedSlotIsSavedAsOpen() {
        val viewModel = BCLearnViewModel()
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                TeacherReserveSettingScreen(viewModel)
            }
        }
        // timeShowText 1 appearing means the slots have loaded.
        waitUntil { rule.onAllNodes(hasText("timeShowText 1")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("month 1").assertExists()
        rule.onNodeWithText("dayDesc 1(week 1)").assertExists()

        rule.onAllNodesWithText("timeShowText 1").onFirst().performClick()
        // The tap queues one operation with appointmentAction 2 in the view model; nothing is
        // stored until 保存 is pressed.
        assertEquals(listOf(2), viewModel.operations.map { it.appointmentAction })

        rule.onNodeWithText("保存").performClick()
        // isSaved turns true once the save has been answered.
        waitUntil { viewModel.isSaved }
        assertTrue(viewModel.isSaved)
        // the page reopens with the slot open and the other days kept
        val reopened = BCLearnViewModel().apply { onStart() }
        waitUntil { reopened.days.isNotEmpty() }
        // originStatus 2 on the first morning slot of the first day matches the action 2 that was
        // saved.
        assertEquals(2, reopened.days[0].itemList[0].morningItems[0].originStatus)
        assertEquals(2, reopened.days.size)
    }
}
