package widget

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A spinning progress ring of the given size.
 */
@Composable
fun LoadingIndicator(size: Dp) {
    CircularProgressIndicator(Modifier.size(size), strokeWidth = size / 10)
}
