package q0

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Plain text in the given style.
 */
object r1_2 {
    @Composable
    fun b(text: String, style: TextStyle) = Text(text, style = style)
}
