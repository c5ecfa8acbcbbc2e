package ext

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/**
 * A tap calls onClick.
 */
fun Modifier.clickableBatch(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
