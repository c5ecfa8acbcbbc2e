/*
 * Holds one action sheet row's label, optional description, colour override, icon slot, disabled
 * flag and value.
 */
package actionsheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ActionSheetItem(
    val label: String,
    val description: String? = null,
    val color: Color? = null,
    val disabled: Boolean = false,
    val value: Any? = null,
    val icon: (@Composable () -> Unit)? = null,
)
