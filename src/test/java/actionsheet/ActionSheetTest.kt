/*
 * Compose UI tests of the action sheet under Robolectric. The first opens the sheet through
 * ActionSheetState.show from a button and checks that tapping an option reports its index and
 * hides the sheet. The second renders WeActionSheet directly and checks both a disabled option and
 * the cancel row.
 */
package actionsheet

import android.app.Application
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionSheetTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun tappingAnOptionHidesTheSheetAndReportsItsIndex() {
        val chosen = mutableListOf<Int>()
        lateinit var state: ActionSheetState
        // state is assigned inside composition so the test can read isVisible after the tap; the
        // show callback appends each reported index to chosen.
        rule.setContent {
            state = rememberActionSheetState()
            Button(onClick = {
                state.show(listOf(ActionSheetItem("拍照"), ActionSheetItem("相册")), "选择图片") { chosen += it }
            }) { Text("open") }
        }
        rule.onNodeWithText("open").performClick()
        rule.onNodeWithText("选择图片").assertExists()
        // 相册 is the second option, so the expected index is 1.
        rule.onNodeWithText("相册").performClick()
        rule.waitForIdle()

        assertEquals(listOf(1), chosen)
        assertFalse(state.isVisible())
        // The sheet is already not visible, but its rows may still be composed; advancing the test
        // clock 500 ms before counting the option's nodes gives them time to leave.
        rule.mainClock.advanceTimeBy(500)
        rule.onAllNodesWithText("相册").assertCountEquals(0)
    }

    @Test
    fun disabledOptionIgnoresTapsAndCancelReportsNothing() {
        val chosen = mutableListOf<Int>()
        var cancelled = 0
        rule.setContent {
            WeActionSheet(
                visible = true,
                options = listOf(ActionSheetItem("删除", disabled = true)),
                onCancel = { cancelled++ },
                onTap = { chosen += it },
            )
        }
        // A tap on the disabled 删除 row must neither cancel nor report an index.
        rule.onNodeWithText("删除").performClick()
        assertEquals(0, cancelled)
        // 取消 is the sheet's own cancel row: one tap calls onCancel once and never calls onTap.
        rule.onNodeWithText("取消").performClick()
        assertEquals(1, cancelled)
        assertEquals(emptyList<Int>(), chosen)
    }
}
