/*
 * Draws a 0.5 dp horizontal rule in the theme's outlineVariant color, with an optional caller
 * modifier.
 */
package ui.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun WeDivider(
    modifier: Modifier = Modifier
){
    // The positional arguments are modifier, thickness and color, in that order.
    HorizontalDivider(
        modifier,
        0.5.dp,
        MaterialTheme.colorScheme.outlineVariant
    )
}
