package ui.divider

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import q0.t_2

@Composable
fun WeDivider(
    modifier: Modifier = Modifier
){
    // Callers can vary only the modifier; the other two arguments are always fixed.
    t_2.a(
        modifier,
        0.5.dp,
        MaterialTheme.colorScheme.outlineVariant
    )
}
