package ui.divider

import a3.h_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q0.e0_2
import q0.t_2

@Composable
fun WeDivider(
    modifier: Modifier = Modifier
){
    // Callers can vary only the modifier; the other two arguments are always fixed.
    t_2.a(
        modifier,
        h_2.g(0.5f),
        e0_2.a().outlineVariant
    )
}
