package q0

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A horizontal line of the given thickness and colour.
 */
object t_2 {
    @Composable
    fun a(modifier: Modifier, thickness: Dp, color: Color) = HorizontalDivider(modifier, thickness, color)
}
