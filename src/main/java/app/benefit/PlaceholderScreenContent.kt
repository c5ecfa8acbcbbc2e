/*
 * Shows the teacher reserve-setting screen and ignores the scope and back stack entry it receives,
 * so no navigation argument affects it.
 */
package app.benefit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ui.teachersetting.TeacherReserveSettingScreen

object PlaceholderScreenContent {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        render(scope, entry)
    }

    @Composable
    private fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        TeacherReserveSettingScreen()
    }
}
