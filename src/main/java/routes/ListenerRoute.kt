package routes

import ui.navigation.AppRoutes

/**
 * The screens ListenerInfosActivity opens: routes starting with "user" go to the profile graph
 * (ListenerApp), the others to the course graph (CourseApp).
 */
sealed class ListenerRoute(val route: String) {
    /** The listener's profile. */
    object Default : ListenerRoute(AppRoutes.NormalInfo.route)
    object Second : ListenerRoute(Route.CourseList.route)
    object Third : ListenerRoute(Route.WeekReportList.route)
    object Fourth : ListenerRoute(AppRoutes.Login.route)
    /** The privacy policies; the caller adds "?type=N". */
    object Typed : ListenerRoute(Route.PrivacyList.route)
    object Fifth : ListenerRoute(AppRoutes.BasicInfo.route)
}
