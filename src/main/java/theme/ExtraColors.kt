package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import q0.e0_2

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

/** The screens' colours, read through the theme's colour-scheme accessor. */
val e0_2.appColors: AppColors
    @Composable
    get() = AppColors(a())
