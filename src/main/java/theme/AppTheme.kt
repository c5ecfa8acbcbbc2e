package theme

import androidx.compose.runtime.Composable

/**
 * The app's theme for Compose screens.
 */
object AppTheme {
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = RalroNexTheme(content = content)
}
