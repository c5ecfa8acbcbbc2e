/*
 * Renders the teacher-setting screen and, when that screen asks for reserve settings, pushes the
 * reserve-setting route on the controller it was built with.
 */
package app.benefit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.common.ui.Route2
import ui.teachersetting.TeacherSettingScreen

class HomeDestinationContent(private val controller: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        render(scope, entry)
    }

    @Composable
    private fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Despite its name, onBack opens reserve settings and does not go back.
        val onBack = { navigateHome(controller) }
        TeacherSettingScreen(navToReserveSetting = onBack)
    }

    private fun navigateHome(controller: NavHostController) {
        controller.navigate(Route2.ReserveSettingRoute.route)
    }
}
