/*
 * Shows a ToastData through a snackbar controller from a button click. It then uses a paused test
 * clock to confirm the toast hides after its one-second duration, and that the same ToastData
 * shows nothing on a second click.
 */
package ui.toast

import android.app.Application
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.briroza.compose.core.data.ToastData
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import toast.ToastIcon
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToastHostTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun aToastShowsOnceAndHidesAfterItsDuration() {
        val data = ToastData("保存成功", ToastIcon.SUCCESS, 1.seconds)
        lateinit var controller: SnackbarController
        rule.setContent {
            controller = rememberSnackbarController()
            // needShowToast hands the data to the lambda, which passes its title (forced
            // non-null), icon, duration and mask to controller.show.
            Button(onClick = { data.needShowToast { controller.show(it.title!!, it.icon, it.duration, it.mask) } }) {
                Text("save")
            }
        }
        rule.onNodeWithText("save").performClick()
        rule.onNodeWithText("保存成功").assertExists()

        // Pausing the clock lets advanceTimeBy step just past the duration: 1,100 ms exceeds the 1
        // s given to the ToastData.
        rule.mainClock.autoAdvance = false
        rule.mainClock.advanceTimeBy(1_100)
        rule.waitForIdle()
        assertFalse(controller.visible)
        rule.onNodeWithText("保存成功").assertDoesNotExist()

        // the data was used up: a second tap shows nothing
        rule.mainClock.autoAdvance = true
        rule.onNodeWithText("save").performClick()
        // The clock advances again, so the click has run, yet nothing becomes visible.
        assertFalse(controller.visible)
    }
}
