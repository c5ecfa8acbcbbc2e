/*
 * Top-level Compose colour constants for the theme package, referenced by name from the
 * BaseColorScheme defaults, RalroNexLightColorScheme, DarkColorScheme and createColorScheme.
 */
package theme

import androidx.compose.ui.graphics.Color

val white = Color(0xFFFFFFFF)
val darkGreen = Color(0xFF0FC1A7)
val forestGreen = Color(0xFF5775A8)
val mintGreen = Color(0xFFE2E1EC)
val oliveGreen = Color(0xFF3A3D4D)

val tealGreen = Color(0xFF22202A)
val snowWhite = Color(0xFFFFFFFF)
/**
 * Several names hold the same value as one another (white, snowWhite, iceWhite, pureWhite,
 * milkWhite, pearlWhite, ivory), so changing one name moves only the slots that read that name.
 */
val iceWhite = Color(0xFFFFFFFF)
val jadeGreen = Color(0xFF2A4066)
val paleYellow = Color(0xFFF8FBFF)
val pureWhite = Color(0xFFFFFFFF)
val mistGrey = Color(0xFFF4F4F4)
val ashGrey = Color(0xFFE0E6EE)

val deepTeal = Color(0xFF26A69A)
val sageGreen = Color(0xFF45464F)

/**
 * Same value as sageGreen; DarkColorScheme reads sageGreen for inversePrimary and this for
 * inverseSurface, so each can change alone.
 */
val sageGreenDark = Color(0xFF45464F)
val milkWhite = Color(0xFFFFFFFF)
val pearlWhite = Color(0xFFFFFFFF)

// Stone Grey
val stoneGrey = Color(0xFF3A3D4D)

// Moss Green
val mossGreen = Color(0xFF22202A)

// Ivory
val ivory = Color(0xFFFFFFFF)

// Deep Moss
val deepMoss = Color(0xFF22202A)

// Pine Green
val pineGreen = Color(0xFF191919)

// Stone Grey 2
val stoneGrey2 = Color(0xFF3A3D4D)

// Stone Grey 3
val stoneGrey3 = Color(0xFF3A3D4D)

// Ink
val ink = Color(0xFF1A2B3E)

// Jade 2
val jade2 = Color(0xFF2A4066)

/**
 * fog through frost are defaults in both BaseColorScheme and RalroNexLightColorScheme, so editing
 * them changes both schemes.
 */
val fog = Color(0xFF6A788E)
val slate = Color(0xFF9AA5B8)
val silver = Color(0xFFA7B1BC)
val smoke = Color(0xFFBCC6D6)
val frost = Color(0xFFF34E4E)
