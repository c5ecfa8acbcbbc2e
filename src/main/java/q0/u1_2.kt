package q0

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/**
 * The theme's default top app bar colours.
 */
object u1_2 {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun f(): TopAppBarColors = TopAppBarDefaults.topAppBarColors()
}
