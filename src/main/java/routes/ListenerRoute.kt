package routes

import ui.navigation.AppRoutes

/**
 * The screens ListenerInfosActivity opens: routes starting with "user" go to the profile graph
 * (ListenerApp), the others to the course graph (CourseApp).
 */
sealed class ListenerRoute(val route: String) {
    /** The listener's basic profile (avatar, nickname, skills), which its callers name. */
    object Default : ListenerRoute(AppRoutes.BasicInfo.route)
    object Second : ListenerRoute(Route.CourseList.route)
    object Third : ListenerRoute(Route.WeekReportList.route)
    object Fourth : ListenerRoute(AppRoutes.Login.route)
    /** The privacy policies; the caller adds "?type=N". */
    object Typed : ListenerRoute(Route.PrivacyList.route)
    object Fifth : ListenerRoute(AppRoutes.NormalInfo.route)
}
