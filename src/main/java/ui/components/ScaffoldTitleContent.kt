/*
 * Draws the top bar title as centered titleMedium text forced to 17sp, and draws nothing when the
 * title is null.
 */
package ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

@Composable
internal fun ScaffoldTitleContent(title: String?) {
    if (title!=null) Text(
        text=title,
        textAlign=TextAlign.Center,
        style=MaterialTheme.typography.titleMedium.copy(fontSize=17.sp)
    )
}
