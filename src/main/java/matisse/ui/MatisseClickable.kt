/*
 * Makes any element clickable without a press indication.
 */
package matisse.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

@Composable
fun Modifier.clickableNoRipple(
    onClick: () -> Unit
): Modifier {
    // remember keeps the same interaction source across recompositions.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    return this.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )
}
