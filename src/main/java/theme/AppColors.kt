package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * The screens' colours by role: text from the current scheme and the text palette of
 * RalroNexColors, accents from the scheme. Several names stand for the same role.
 */
class AppColors(scheme: ColorScheme) {
    val primary = scheme.primary
    val secondary = scheme.secondary
    val onSurface = scheme.onSurface
    val onSurfaceVariant = scheme.onSurfaceVariant

    // main text
    val textPrimary = scheme.onSurface
    val primaryText = textPrimary
    val text = textPrimary
    val textColor = textPrimary
    val contentText = textPrimary
    val textInput = textPrimary
    val textTitle = ink

    // secondary text and labels
    val textSecondary = fog
    val secondaryText = textSecondary
    val labelText = fog
    val textTertiary = slate

    // hints and placeholders
    val hint = silver
    val textHint = hint
    val hintText = hint
    val textPlaceholder = smoke
    val iconTint = slate
    val icon = iconTint
    val arrowTint = silver

    // accents
    val highlight = scheme.primary
    val textHighlight = highlight
    val actionText = highlight
    val amountText = frost
    val textBlack55 = Color.Black.copy(alpha = 0.55f)
    val black = Color(0xFF333333)
}

val MaterialTheme.appColors: AppColors
    @Composable
    @ReadOnlyComposable
    get() = AppColors(colorScheme)

/** The same colours under the name that the profile screens read (textColorScheme.textColor). */
val MaterialTheme.textColorScheme: AppColors
    @Composable
    @ReadOnlyComposable
    get() = appColors
