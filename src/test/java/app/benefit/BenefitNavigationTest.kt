/*
 * Robolectric Compose test that starts BenefitNavigation at the consult-room route with zixunId=1.
 * It checks that the room screen shows its title and the nickname of the consultation loaded from
 * the server rule.
 */
package app.benefit

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.common.ui.Route2
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The benefit module's graph opens the destination its route names, with the route's argument. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class BenefitNavigationTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    @Test
    fun theConsultRoomRouteOpensTheRoomOfItsConsultation() {
        rule.setContent { BenefitNavigation(Route2.ConsultRoomRoute.route + "?zixunId=1") }
        // Polls for at most 100 rounds. Each round advances the main looper 100 ms, lets Compose
        // settle, stops once showNickname 1 is on screen, and otherwise sleeps 30 ms so background
        // network work can finish. That gives about 3 s of real sleeping in the worst case.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (rule.onAllNodes(hasText("showNickname 1")).fetchSemanticsNodes().isNotEmpty()) break
            Thread.sleep(30)
        }
        rule.onNodeWithText("咨询室").assertExists()
        rule.onNodeWithText("showNickname 1").assertExists()
    }
}
