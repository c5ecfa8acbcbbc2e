package q0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The current theme's colour scheme.
 */
object e0_2 {
    @Composable
    fun a(): ColorScheme = MaterialTheme.colorScheme
}
