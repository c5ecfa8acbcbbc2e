package util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * clickable without the ripple: the tap calls onClick, only while enabled.
 */
fun Modifier.noRippleClickable(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, enabled = enabled, onClick = onClick)
