package invoice.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight

// The invoice download popup calls these Compose members by their shrunk names: its clear
// background and white texts, the layout of its bar and buttons, the preview's scaling and the
// bold button titles.

internal fun Color.Companion.e(): Color = Transparent

internal fun Color.Companion.g(): Color = White

internal fun Arrangement.g(): Arrangement.Horizontal = Arrangement.Start

internal fun Arrangement.b(): Arrangement.Vertical = Arrangement.Top

internal fun Alignment.Companion.l(): Alignment.Vertical = CenterVertically

internal fun Alignment.Companion.k(): Alignment.Horizontal = CenterHorizontally

internal fun Alignment.Companion.e(): Alignment = Center

internal fun ContentScale.Companion.b(): ContentScale = Fit

internal fun FontWeight.Companion.b(): FontWeight = Bold
