/*
 * Hosts the benefit screens in one navigation graph that starts at the route passed in. Each
 * destination maps a Route2 route, two of them with a query argument, to a content object that
 * renders the screen. Two content objects also receive the shared controller so they can navigate
 * onward.
 */
package app.benefit

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import ui.components.SYNavHost
import app.common.ui.Route2

@Composable
fun BenefitNavigation(
    route: String,
) {
    val controller = rememberNavController()
    val context = LocalContext.current
    val gson = remember { Gson() }

    // 导航图构建
    SYNavHost(navController = controller, startDestination = route) {
        buildNavGraph(controller = controller)
    }
}

// 导航图构建逻辑
private fun NavGraphBuilder.buildNavGraph(
    controller: NavHostController,
) {
    // The home and data-board content objects capture the controller, so their callbacks push the
    // reserve-setting and consult-room routes. The classIds and zixunId arguments arrive as
    // strings and are parsed by ClassIdsScreenContent and ZixunScreenContent.
    composable(
        Route2.TeacherSettingRoute.route,
        content = { HomeDestinationContent(controller)(this, it) }
    )
    // 排课设置
    composable(
        Route2.ReserveSettingRoute.route,
        content = NavigationComposables.placeholderContent
    )
    // 数据面板
    composable(
        Route2.TeacherDataBoardRoute.route, content = { ZixunDestinationContent(controller)(this, it) }
    )

    //教师列表(classIds)
    composable(
        Route2.TeacherListRoute.route + "?classIds={classIds}",
        content = NavigationComposables.classIdsContent
    )
    // 查看聊天
    composable(
        Route2.ConsultRoomRoute.route + "?zixunId={zixunId}",
        content = NavigationComposables.zixunContent
    )
}
