package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Size modifiers as the app's icons call them: a square size, or a width and a height.
 */
object g_2 {
    fun o(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    fun q(modifier: Modifier, width: Dp, height: Dp): Modifier = modifier.size(width, height)
}
