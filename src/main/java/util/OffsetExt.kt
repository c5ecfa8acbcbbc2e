package util

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round

/**
 * The offset rounded to whole pixels; an offset not measured yet (Unspecified) is the origin.
 */
fun Offset.roundPackedSize(): IntOffset = if (isSpecified) round() else IntOffset.Zero
