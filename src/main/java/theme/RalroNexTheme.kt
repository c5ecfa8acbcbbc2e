/*
 * Sets up Material 3 theming: a light ColorScheme built once from a colour resource, a fixed dark
 * scheme, and the RalroNexTheme composable that picks a scheme and wraps content in MaterialTheme.
 * RalroNexTheme must compose before anything reads LightColorScheme2, which includes the
 * RalroNexLightColorScheme defaults and the ralroNexColorScheme extension. Outside the
 * dynamic-colour branch, light and dark system modes both get the light scheme.
 */
package theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.briroza.compose.core.R

/**
 * Set once, by the first RalroNexTheme composition, from the theme_green resource; reading it
 * earlier throws.
 */
lateinit var LightColorScheme2: ColorScheme

val DarkColorScheme: ColorScheme = darkColorScheme(
    primary = Color(0xFF097B66),
    onPrimary = Color(0xFFE0E0E0),
    primaryContainer = stoneGrey,
    inversePrimary = sageGreen,
    onSecondaryContainer = stoneGrey2,
    background = Color(0xFF121E2D),
    onBackground = Color(0xFFA3B6CC),
    surface = Color(0xFF222E3D),
    onSurface = Color(0xFF7393C6),
    inverseSurface = sageGreenDark,
    inverseOnSurface = milkWhite,
    outline = stoneGrey3,
)

@Composable
fun RalroNexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    // The isInitialized check makes the resource lookup run only on the first composition; later
    // ones, even under another context, keep that first result.
    if (!::LightColorScheme2.isInitialized) {
        LightColorScheme2 = createColorScheme(Color(LocalContext.current.getColor(R.color.theme_green)))
    }

    val colorScheme = when {
        // Dynamic colour needs API 31 (S) or later; for example, with dynamicColor true on API 30
        // the when falls through to LightColorScheme2 whatever darkTheme is.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }

        // 深色模式同样使用浅色方案
        else -> LightColorScheme2
    }

    // Only colorScheme varies between calls; the ralroNexColorScheme extension ignores it.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content,
    )


}

/**
 * Only primary comes from the argument; the other listed slots are fixed, and unlisted slots keep
 * the lightColorScheme defaults.
 */
fun createColorScheme(purpleColor: Color): ColorScheme = lightColorScheme(
    primary = purpleColor,
    onPrimary = Color(0xFFFFFFFF),
    primaryContainer = snowWhite,
    inversePrimary = forestGreen,
    onSecondaryContainer = mistGrey,
    background = Color(0xFFF8FBFF),
    onBackground = Color(0xFF1A2B3E),
    surface = Color(0xFFFFFFFF),
    onSurface = Color(0xFF2A4066),
    inverseSurface = mintGreen,
    inverseOnSurface = oliveGreen,
    outline = ashGrey,
)

/**
 * Builds a new RalroNexLightColorScheme on every read, independent of the colorScheme passed to
 * MaterialTheme.
 */
val MaterialTheme.ralroNexColorScheme: BaseColorScheme
    get() = RalroNexLightColorScheme()
