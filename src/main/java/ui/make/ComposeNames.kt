package ui.make

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

// The contract-invoice screens call these Compose members by their shrunk names: the cards' fill,
// the amount's accent colour and the bold weight of the popup title.

internal val ColorScheme.F: Color get() = surface

internal val ColorScheme.A: Color get() = primary

internal fun FontWeight.Companion.b(): FontWeight = Bold
