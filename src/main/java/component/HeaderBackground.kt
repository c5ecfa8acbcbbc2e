package component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The coloured band behind a screen's transparent top bar; the caller gives its size.
 */
@Composable
fun HeaderBackground(modifier: Modifier = Modifier) {
    Box(modifier.background(MaterialTheme.colorScheme.primary))
}
