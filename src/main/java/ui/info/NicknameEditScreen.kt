/*
 * Screen for editing the user's nickname. It keeps a local copy of the name, saves it through
 * ProfileViewModel.updateNickname, and leaves the screen once the view model reports a successful
 * save. Toasts raised by the view model are shown in a snackbar. The view model's saveResult is
 * read once and then cleared, so a single result triggers navigation only once.
 */
package ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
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
import theme.appColors
import ui.components.primaryButton
import ui.components.LocalNavController
import ui.components.SYScaffold
import ui.components.SYTextField
import ui.toast.rememberSnackbarController

@Composable
fun NicknameEditScreen(nickname: String, viewModel: ProfileViewModel){

    val snackbar = rememberSnackbarController()

    // Forwards each toast from the view model to the snackbar. The title is force-unwrapped, so
    // toast data with a null title throws a NullPointerException here.
    viewModel.toast.needShowToast{ toastData ->
        snackbar.show(
            toastData.title!!,
            toastData.icon,
            toastData.duration,
            toastData.mask
        )
    }

    val context = LocalContext.current
    // The state is seeded from nickname only on first composition, because remember has no key. A
    // different nickname passed in later does not reset what the user typed.
    var editedNickname by remember {
        mutableStateOf(nickname)
    }

    val nav = LocalNavController.current

    val saveResult = viewModel.saveResult
    // The effect restarts whenever saveResult changes. It copies the value, then sets the field to
    // null, so the same result is not handled again on a later recomposition.
    LaunchedEffect(saveResult) {
        // 在LaunchedEffect中执行副作用
        val result = viewModel.saveResult
        // Clearing the field changes the key again and relaunches the effect, which then reads
        // null and does nothing.
        viewModel.saveResult = null
        result?.let {
            // Only a Success result leaves the screen. Any other result keeps the user on this
            // screen with the edited text intact.
            if (it is ActionResult.Success) {
                nav.popBackStack()
            }
        }
    }

    // The save button is enabled only when the text differs from the original and is not blank.
    // For example, with original "Tom", an edit of "Tom" or "" leaves it disabled, while "Tim"
    // enables it.
    SYScaffold(
        modifierTransform = { it },
        title = "昵称",
        actions = {
            primaryButton(
                //块保存按钮
                modifier = Modifier.padding(end = 10.dp).size(width = 54.dp, height = 24.dp),
                padding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
                text = "保存",
                textSize = 12.sp,
                enabled = nickname != editedNickname && editedNickname.isNotBlank(),
                onClick = {
                    viewModel.updateNickname(editedNickname)
                }
            )
        },
        ) { innerPadding ->

        Column(
            modifier = Modifier.padding(innerPadding)
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp)
        ) {
            SYTextField(
                modifier = Modifier.fillMaxWidth()
                    .heightIn(min = 50.dp)
                    .background(Color(0xFFFAFAFA), RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp),
                value = editedNickname,
                hint = "请输入昵称",
                maxLength = 10,
                onValueChange = {
                    editedNickname = it.replace(" ", "")
                },
                singleLine = true,
                alignment = Alignment.CenterStart,
                prefixStyle = TextStyle.Default.copy(
                    color = MaterialTheme.appColors.textPrimary,
                    fontSize = 18.sp
                ),
                suffixStyle = TextStyle.Default.copy(
                    color = MaterialTheme.appColors.textPlaceholder,
                    fontSize = 18.sp
                )
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {

                Text(
                    text = "10个字符，支持中英文、数字",
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 14.sp,
                )

                // The weighted spacer takes up the leftover width, pushing the counter to the
                // right edge.
                Spacer(modifier = Modifier.weight(1f))

                // Shows the current length in UTF-16 chars against the 10-character limit; for
                // example, "ab" displays "2/10".
                Text(
                    text = "${editedNickname.length}/10",
                    color = Color(0xFF999999),
                    fontSize = 14.sp,
                )
            }
        }

    }

}
