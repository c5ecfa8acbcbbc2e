/*
 * Renders SubmitSuccessPop inside AppTheme and checks that its title shows and that each of its
 * two buttons calls only its own callback.
 */
package ui.make

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w360dp-h800dp")
class SubmitSuccessPopTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun eachButtonCallsItsOwnAction() {
        val calls = mutableListOf<String>()
        rule.setContent {
            AppTheme {
                SubmitSuccessPop(onContinue = { calls += "continue" }, onHistory = { calls += "history" })
            }
        }
        rule.onNodeWithText("提交成功！").assertExists()
        // Clicking history before continue and checking the recorded order shows the callbacks are
        // neither swapped nor both fired by one button.
        rule.onNodeWithText("开票历史").performClick()
        rule.onNodeWithText("继续开票").performClick()
        assertEquals(listOf("history", "continue"), calls)
    }
}
