package j2

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/**
 * Painters loaded from drawable resources.
 */
object d_2 {
    @Composable
    fun c(@DrawableRes id: Int): Painter = painterResource(id)
}
