/*
 * Renders the data board and, when a consultation is picked there, pushes the consult-room route
 * with that consultation's id as the zixunId query argument.
 */
package app.benefit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import calendar.DataBoardScreen
import app.common.ui.Route2

class ZixunDestinationContent(private val controller: NavHostController) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        render(scope, entry)
    }

    @Composable
    private fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onZixunSelected = { classId: Int, zixunId: Int -> navigateToZixun(controller, classId, zixunId) }
        DataBoardScreen(onZixunSelected = onZixunSelected)
    }

    /**
     * classId is not used; for example, classId 5 and zixunId 12 give the route suffix
     * ?zixunId=12.
     */
    private fun navigateToZixun(controller: NavHostController, classId: Int, zixunId: Int) {
        controller.navigate(Route2.ConsultRoomRoute.route + "?zixunId=${zixunId}")
    }
}
