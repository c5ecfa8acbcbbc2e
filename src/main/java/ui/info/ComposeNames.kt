package ui.info

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// The profile screens call these theme members by their shrunk names: the accent of a chosen
// skill, the page background, the avatar's placeholder fill and the weights of titles and chips.

internal fun ColorScheme.A(): Color = primary

internal fun ColorScheme.F(): Color = background

internal fun ColorScheme.y(): Color = surfaceVariant

internal fun FontWeight.Companion.a(): FontWeight = Medium

internal fun FontWeight.Companion.b(): FontWeight = Bold

internal fun FontWeight.Companion.c(): FontWeight = Normal
