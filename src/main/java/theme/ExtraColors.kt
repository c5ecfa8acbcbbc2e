package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/**
 * The calendar's colours: the screens' text colours and the fill behind today's date.
 */
class ExtraColors(private val colors: AppColors) {
    val textPrimary = colors.textPrimary
    val textSecondary = colors.textSecondary
    val todayBackground = colors.hint
}

val MaterialTheme.extraColors: ExtraColors
    @Composable
    @ReadOnlyComposable
    get() = ExtraColors(appColors)
