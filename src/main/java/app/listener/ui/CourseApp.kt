/*
 * Shows the course area: a remembered nav controller and the caller's start route go to SYNavHost,
 * whose graph registers the course list, weekly report list and privacy list destinations, each
 * drawn by a lambda from CourseAppComposables.
 */
package app.listener.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import routes.Route
import ui.components.SYNavHost

/**
 * 课程页面
 * @param startRoute [String]：路由
 */
@Composable
fun CourseApp(startRoute: String) {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives them.
    Content(rememberNavController(), startRoute)
}

@Composable
private fun Content(
    controller: NavHostController,
    route: String = Route.Start.route,
) {
    val context = LocalContext.current
    val gson = remember { Gson() }
    SYNavHost(controller, route, { this.buildNavGraph() })
}

/**
 * 构建导航视图
 * @receiver [NavGraphBuilder]：导航构建器
 * @return [Unit]
 */
fun NavGraphBuilder.buildNavGraph() {
    composable(Route.CourseList.route, content = CourseAppComposables.`lambda-1`)



    composable(Route.WeekReportList.route, content = CourseAppComposables.`lambda-2`)
    // The optional type query argument is later read as a string by the third lambda; a route
    // ending in ?type=2 yields type 2.
    composable(
        route = Route.PrivacyList.route + "?type={type}",
        content = CourseAppComposables.`lambda-3`,
    )
}
