package app.benefit

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import app.common.ui.Route2
import app.endpoint.ApiUrls
import app.env.EnvConfig
import app.pickmedia.AppConfig
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServer
import java.io.File
import java.time.Duration

/** The benefit module's graph opens the destination its route names, with the route's argument. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class BenefitNavigationTest {

    @get:Rule
    val rule = createComposeRule()

    @Before
    fun startServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppConfig.initDefault(app)
        EnvConfig.init(app, false)
        ApiUrls.serverUrl = ReplacementServer.start(File("stubs/server/seed.json"))
    }

    @After
    fun stopServer() {
        ReplacementServer.stop()
        ApiUrls.serverUrl = null
    }

    @Test
    fun theConsultRoomRouteOpensTheRoomOfItsConsultation() {
        rule.setContent { BenefitNavigation(Route2.ConsultRoomRoute.route + "?zixunId=1") }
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
