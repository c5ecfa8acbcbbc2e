package app.consult.room

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// The consult room screen calls these Compose members by their shrunk names: the app bar's clear
// colour over the gradient, the avatar's placeholder fill and the bold weight of its titles.

internal fun Color.Companion.e(): Color = Transparent

internal fun ColorScheme.y(): Color = surfaceVariant

internal fun FontWeight.Companion.b(): FontWeight = Bold
