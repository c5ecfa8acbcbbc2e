/*
 * Paints a background whose two-colour horizontal gradient is strong at the top and fades to plain
 * white at the bottom, filling whatever size the caller's modifier gives the Box.
 */
package app.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint

@Composable
fun CommonGradientTopBg(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.drawWithContent {
            // Vertical alpha mask: opaque at the top, transparent at the bottom
            val gradientBrush = Brush.verticalGradient(
                listOf(
                    Color.White.copy(alpha = 1f),
                    Color.White.copy(alpha = 0f)
                )
            )
            val gradientColor = Brush.horizontalGradient(
                listOf(
                    Color(0xFFF8FFD4),
                    Color(0xFFCCFFE4)
                )
            )

            drawRect(color = Color.White)
            val canvas = drawContext.canvas
            // The offscreen layer keeps the next two draws apart, so DstIn masks only the colour
            // gradient; without it the white base would be masked and fade as well.
            canvas.saveLayer(Rect(Offset(0f, 0f), size), Paint())
            drawRect(brush = gradientColor)
            // DstIn keeps the gradient scaled by the mask's alpha, which is full at the top and
            // zero at the bottom, where the white shows through after restore.
            drawRect(brush = gradientBrush, blendMode = BlendMode.DstIn)
            canvas.restore()
        }
    )
}
