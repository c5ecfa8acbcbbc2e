/*
 * Renders an action sheet inside a popup and ties it to a remembered state holder. WeActionSheet
 * draws an optional title and a card of option rows separated by dividers, followed by a separate
 * cancel card. Tapping any enabled row calls onCancel and then onTap with that row's index.
 * rememberActionSheetState keeps one ActionSheetState per composition. Whenever that state reports
 * props, it feeds them into WeActionSheet, using the state's hide as the cancel handler and the
 * props' onChange as the tap handler.
 */
package actionsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dismiss.wePopup
import ui.divider.WeDivider

/**
 * options 可选的选项数组
 *
 *
 * title 可选的标题文字
 *
 *
 * onChange 当选中某一项时，调用对应函数。参数是 options 的对应下标。 */
@Stable
interface ActionSheet {
    fun show(options: List<ActionSheetItem>, title: String? = null, onChange: (Int) -> Unit)
}

@Composable
fun WeActionSheet(
    visible: Boolean,
    title: String? = null,
    options: List<ActionSheetItem>,
    onCancel: () -> Unit,
    onTap: (Int) -> Unit,
) {
    // Zero padding and a transparent background leave all spacing and rounded surfaces to the
    // columns below. The cancel card and every enabled option call onCancel, the same handler
    // passed here as onClose.
    wePopup(
        visible = visible,
        padding = PaddingValues(0.dp),
        dismissable = false,
        onClose = onCancel,
        background = Color.Transparent,
    ) {
        Column(Modifier.padding(horizontal = 12.5.dp)) {
            // The options card gets its own surface with 8dp corners, apart from the cancel card
            // and separated from it by a 10dp spacer.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
            ) {
                // title
                if (title != null) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp)
                            .padding(12.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(title, color = MaterialTheme.colorScheme.onSurface, fontSize = 12.sp)
                    }
                }
                // options
                options.forEachIndexed { index, option ->
                    if (index > 0 || title != null) {
                        WeDivider()
                    }
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .heightIn(min = 48.dp)
                            .alpha(if (option.disabled) 0.4f else 1.0f)
                            .then(
                                if (option.disabled) Modifier
                                // tapping an option closes the sheet before reporting the index
                                else Modifier.clickable {
                                    onCancel()
                                    onTap(index)
                                }
                            )
                            .padding(12.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // When an option has an icon, that composable slot is drawn to the left of
                        // the label with a 6dp gap.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            if (option.icon != null) {
                                option.icon.invoke()
                                Spacer(Modifier.width(6.dp))
                            }
                            Text(
                                option.label,
                                color = option.color ?: MaterialTheme.colorScheme.onSurface,
                                fontSize = 15.sp,
                            )
                        }
                        if (option.description != null) {
                            Text(
                                option.description,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                fontSize = 12.sp,
                            )
                        }
                    }
                }
            }
            // cancel
            Spacer(Modifier.height(10.dp).fillMaxWidth())
            // Option rows can grow from a 48dp minimum, but the cancel row is fixed at 48dp. It
            // only calls onCancel, never onTap.
            Column(
                Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(8.dp))
                    .clickable { onCancel() },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "取消",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
            // Keeps 10dp of space below the cancel card.
            Spacer(Modifier.height(10.dp).fillMaxWidth())
        }
    }
}

@Composable
fun rememberActionSheetState(): ActionSheetState {
    // remember keeps the same ActionSheetState across recompositions, so the returned object stays
    // the same while this call stays in the composition.
    val state = remember { ActionSheetState() }
    val props = state.getProps()
    // The sheet is composed only while getProps returns non-null. Visibility comes separately from
    // isVisible, so the two can differ.
    if (props != null) {
        // Remembered so that onCancel receives the same lambda instance on each recomposition; it
        // calls hide on this same state.
        val handler = remember { { state.hide() } }
        WeActionSheet(
            visible = state.isVisible(),
            title = props.title,
            options = props.options,
            onCancel = handler,
            onTap = props.onChange,
        )
    }
    return state
}
