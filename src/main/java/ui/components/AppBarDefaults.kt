/*
 * Supplies app bar colours taken from the Material 3 top app bar defaults, built on the first
 * composable call and then kept in the object.
 */
package ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

object AppBarDefaults {
    // Built once on first composition and reused afterwards
    private var cachedAppBarColors: AppBarColors? = null

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun defaultAppBarColors(): AppBarColors {
        // The colours come from the theme in effect at this first call, and every later call
        // returns that same instance; once this block has run the field is set, so the `!!` below
        // finds a value.
        if (cachedAppBarColors == null) {
            cachedAppBarColors = AppBarColors(
                TopAppBarDefaults.topAppBarColors().containerColor,
                TopAppBarDefaults.topAppBarColors().scrolledContainerColor,
                TopAppBarDefaults.topAppBarColors().navigationIconContentColor,
                TopAppBarDefaults.topAppBarColors().titleContentColor,
                TopAppBarDefaults.topAppBarColors().actionIconContentColor
            )
        }
        return cachedAppBarColors!!
    }
}
