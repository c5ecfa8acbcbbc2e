/*
 * Opens MyExerciseScreen under Robolectric with a navigation controller and drives it through
 * waitUntil, which advances the main looper's clock and sleeps until a condition holds. open waits
 * for the "userNickName 2" text before the tests inspect the head card, the order list, the tips
 * dialog and closing an order. The paging test first reseeds the server with twelve copies of one
 * order. It then gives the screen its own ExerciseViewModel, so it can call loadMore and read the
 * list directly.
 */
package app.exercise

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.rememberNavController
import com.google.gson.JsonArray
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

/** The practice-order page: its head card and the server's orders, the tips dialog, closing an order. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class MyExerciseScreenTest {

    @get:Rule
    val rule = createComposeRule()

    @get:Rule
    val server = KuozhiServer()

    /**
     * Up to 100 rounds of 100 ms of looper time, an idle wait and a 30 ms sleep. When the rounds
     * run out it returns without failing, leaving the caller's assertions to report it.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            rule.waitForIdle()
            if (done()) break
            Thread.sleep(30)
        }
    }

    /**
     * Counts the matching nodes without asserting, so 0 serves as an absence check.
     */
    private fun count(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().size

    private fun open() {
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                MyExerciseScreen()
            }
        }
        waitUntil { count("userNickName 2") > 0 }
    }

    @Test
    fun showsTheOrdersAndTheTipsOnce() {
        open()
        rule.onNodeWithText("对练数据").assertExists()
        rule.onNodeWithText("couponName 1").assertExists()
        assertEquals(2, count("去对练"))

        // The tips dialog is already showing once open returns.
        rule.onNodeWithText("对练注意事项").assertExists()
        // After the tap and waitForIdle, the dialog must be gone and must not come back on
        // recomposition.
        rule.onNodeWithText("关闭").performClick()
        rule.waitForIdle()
        rule.onNodeWithText("对练注意事项").assertDoesNotExist()
    }

    @Test
    fun closingAnOrderReloadsTheList() {
        open()
        // This first tap on "关闭" dismisses the tips dialog; only then is the first order's close
        // button tapped.
        rule.onNodeWithText("关闭").performClick()
        rule.onAllNodesWithText("关闭对练服务")[0].performClick()
        // There are two orders with one close button each; after the close and the reload, one
        // order and one button remain.
        waitUntil { count("关闭对练服务") == 1 }

        assertEquals(1, count("关闭对练服务"))
        assertEquals(1, count("去对练"))
    }

    @Test
    fun loadingMoreAppendsTheNextPage() {
        // The first "exerciseOrder" entry is copied twelve times with ids "1" to "12". deepCopy
        // keeps the copies apart, so setting one copy's id leaves the others alone.
        server.reseed { data ->
            val order = data.getAsJsonArray("exerciseOrder")[0].asJsonObject
            data.add("exerciseOrder", JsonArray().apply {
                for (i in 1..12) add(order.deepCopy().apply { addProperty("id", "$i") })
            })
        }
        val viewModel = ExerciseViewModel()
        rule.setContent {
            CompositionLocalProvider(LocalNavController provides rememberNavController()) {
                MyExerciseScreen(viewModel)
            }
        }
        // The first page must be in before loadMore, which runOnIdle calls on the idle main
        // thread.
        waitUntil { viewModel.exercises.isNotEmpty() }
        rule.runOnIdle { viewModel.loadMore() }
        waitUntil { !viewModel.isLoadingMore }

        // All twelve ids must be present, in order and without repeats, so the next page is
        // appended after the first rather than replacing it.
        assertEquals((1..12).map { "$it" }, viewModel.exercises.map { it.id })
    }
}
