/*
 * Modifier helpers that paint a shaped fill, by default a surface-coloured rounded card with a
 * light shadow.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * block is applied to the receiver before the background, so the default shadow sits ahead of the
 * fill in the chain and uses the same shape; passing { this } leaves only the fill.
 */
@Composable
fun Modifier.roundedBackground(
    color: Color = MaterialTheme.colorScheme.surface,
    shape: Shape = RoundedCornerShape(10.dp),
    block: Modifier.() -> Modifier = {
        shadow(
            elevation = 10.dp,
            shape = shape,
            spotColor = Color(0xFFF2F3F4)
        )
    },
) = block(this).background(color = color, shape = shape)

/**
 * The surface card used under lists and bottom bars: roundedBackground with its defaults.
 */
@Composable
fun Modifier.cardBackground() = roundedBackground()
