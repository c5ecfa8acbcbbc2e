package ui.components

import androidx.compose.runtime.Composable
import q0.u1_2

object AppBarDefaults {
    // Built once on first composition and reused afterwards
    private var cachedAppBarColors: AppBarColors? = null

    @Composable
    fun defaultAppBarColors(): AppBarColors {
        // Never reset here, so every later call returns the colors built on the first call.
        if (cachedAppBarColors == null) {
            cachedAppBarColors = AppBarColors(
                u1_2.f().e(),
                u1_2.f().g(),
                u1_2.f().f(),
                u1_2.f().h(),
                u1_2.f().d()
            )
        }
        return cachedAppBarColors!!
    }
}
