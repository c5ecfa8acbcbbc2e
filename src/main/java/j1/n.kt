package j1

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/**
 * Rotation of a modifier's content, in degrees.
 */
object n {
    fun a(modifier: Modifier, degrees: Float): Modifier = modifier.rotate(degrees)
}
