/*
 * Checks that each of three ListenerInfosActivity open functions leads to a screen showing a given
 * text. opens() calls the function on a plain caller activity and launches the intent it recorded
 * through ActivityScenario. It then polls the Compose semantics tree for the text before closing
 * the scenario.
 */
package com.ralronex.listener

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.weldemex.kuozhi.KuozhiServer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The profile graph that ListenerInfosActivity opens for the "user" routes its callers send. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class ListenerInfosActivityTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @get:Rule
    val server = KuozhiServer()

    /**
     * The caller activity only records the started intent. ActivityScenario then launches that
     * same intent, so every extra the open function set reaches ListenerInfosActivity.
     */
    private fun opens(open: (Context) -> Unit, text: String) {
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        open(caller)
        val scenario = ActivityScenario.launch<ListenerInfosActivity>(shadowOf(caller).nextStartedActivity)
        var shown = false
        // Runs up to 60 rounds, each advancing the main looper by 100 ms, which gives about six
        // seconds of looper time. waitForIdle lets composition settle before the nodes are read.
        for (i in 0 until 60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            shown = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
            if (shown) break
        }
        // The scenario is closed before the assertion, so a failed check does not leave the
        // activity open for the next call.
        scenario.close()
        assertTrue("$text not shown", shown)
    }

    @Test
    fun eachProfileRouteShowsItsScreen() {
        // the avatar, task 5 and the profile messages open the basic profile
        opens(ListenerInfosActivity::openDefaultRoute, "基础信息")
        opens(ListenerInfosActivity::openFifthRoute, "个人信息")
        opens(ListenerInfosActivity::openFourthRoute, "对练数据")
    }
}
