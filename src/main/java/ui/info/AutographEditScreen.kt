/*
 * Renders a screen for editing the profile autograph, seeded from the passed value and held in
 * local state. The save action in the top bar sends the edited text to the view model's
 * updateAutograph. The view model then publishes saveResult, which a LaunchedEffect consumes and
 * resets to null, popping the back stack only on an ActionResult.Success. Toasts the view model
 * requests are forwarded to a snackbar controller. Below the editor sits a fixed block of example
 * text that does not depend on the input.
 */
package ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.data.ActionResult
import ui.toast.rememberSnackbarController
import ui.components.LocalNavController
import ui.components.SYScaffold
import ui.components.primaryButton
import ui.components.SYTextField
import theme.appColors

@Composable
fun AutographEditScreen(
    autograph: String,
    viewModel: ProfileViewModel,
) {
    val snackbarController = rememberSnackbarController()
    // Each toast the view model requests is shown through the snackbar, and its mask flag decides
    // whether that snackbar can be dismissed.
    viewModel.toast.needShowToast {
        snackbarController.show(
            title = it.title!!,
            icon = it.icon,
            duration = it.duration,
            dismissable = it.mask
        )
    }
    val context = LocalContext.current
    // remember has no key, so the text is taken from autograph only on first composition, and a
    // later change to the parameter does not overwrite the user's edits.
    var autographText by remember { mutableStateOf(autograph) }
    val controller = LocalNavController.current
    val saveResult = viewModel.saveResult
    // Keying on saveResult restarts the effect whenever the view model replaces the result.
    LaunchedEffect(key1 = saveResult) {
        val result = viewModel.saveResult
        // Clearing the field marks the result as consumed, so the same success cannot pop the back
        // stack a second time; if the reset is observed, the effect runs again with null and does
        // nothing.
        viewModel.saveResult = null
        // Any result other than a success keeps the user on this screen with the edited text
        // intact.
        when(result){
            is ActionResult.Success<*> -> controller.popBackStack()
            else -> {}
        }
    }
    // The save check compares against the original parameter, not the last saved value: with
    // autograph "hi", typing a leading space still leaves the text "hi", so the button stays
    // disabled.
    SYScaffold(
        modifierTransform = { it },
        title = "个性签名",
        actions = {
            primaryButton(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(54.dp, 24.dp),
                padding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
                text = "保存",
                textSize = 12.sp,
                // Saving is only possible for a changed, non-blank autograph
                enabled = autograph != autographText && autographText.isNotBlank(),
                onClick = {
                    viewModel.updateAutograph(autographText)
                }
            )
        }
    ) {
        // The scaffold padding is applied before the background so the column starts below the top
        // bar, and the 16dp padding after it insets the content inside the coloured area.
        Column (
            Modifier
                .padding(it)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
            Arrangement.Top,
            Alignment.CenterHorizontally
        ){
            // Only the plain space character is removed, so pasting "a b c" stores "abc" while
            // line breaks survive and multi-line text is accepted.
            SYTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 146.dp)
                    .background(Color(0xFFFAFAFA), RoundedCornerShape(8.dp))
                    .padding(15.dp),
                value = autographText,
                hint = "一句话介绍你自己：\n" +
                        "引发用户情感共鸣或展示个人风格的寄语",
                maxLines = 20,
                // Spaces are stripped from the input
                onValueChange = { autographText = it.replace(" ", "") },
                singleLine = false,
                alignment = Alignment.CenterStart,
                prefixStyle = TextStyle(
                    color = MaterialTheme.appColors.textPrimary,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                ),
                suffixStyle = TextStyle(
                    color = MaterialTheme.appColors.textPlaceholder,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
            Spacer(Modifier.height(16.dp))
            Box(
                Modifier.fillMaxWidth(),
                Alignment.CenterStart
            ){
                Text(
                    text = "示例：\n" +
                            "情感共鸣：\n" +
                            "每一段故事都值得被倾听，每一颗心都值得被治愈。\n" +
                            "以专业为灯，以共情为桥，助你找到内心的答案。\n" +
                            "\n" +
                            "个人风格：\n" +
                            "专业领域+方法：帮高敏感人群建立防火墙\n" +
                            "强化解决风格的\u201c从XX到XX\u201d：例如从自我怀疑到稳定内核\n" +
                            "价值观展示的\u201d我相信xx\u201c：例如真正的转变始于接受自己的不完美",
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 14.sp
                )
            }
        }
    }
}
