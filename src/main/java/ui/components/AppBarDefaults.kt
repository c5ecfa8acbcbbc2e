package ui.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import q0.u1_2

object AppBarDefaults {
    // Built once on first composition and reused afterwards
    private var cachedAppBarColors: AppBarColors? = null

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun defaultAppBarColors(): AppBarColors {
        // Never reset here, so every later call returns the colors built on the first call.
        if (cachedAppBarColors == null) {
            cachedAppBarColors = AppBarColors(
                u1_2.f().containerColor,
                u1_2.f().scrolledContainerColor,
                u1_2.f().navigationIconContentColor,
                u1_2.f().titleContentColor,
                u1_2.f().actionIconContentColor
            )
        }
        return cachedAppBarColors!!
    }
}
