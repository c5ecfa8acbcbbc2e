package ui.navigation

/**
 * The destinations of the listener's profile graph (app.listener.ui.ListenerApp). Every route
 * starts with "user": ListenerInfosActivity sends those routes to this graph.
 */
sealed class AppRoutes(val route: String) {
    object NormalInfo : AppRoutes("user/normalInfo")
    object BasicInfo : AppRoutes("user/basicInfo")
    object Nickname : AppRoutes("user/nickname")
    object Autograph : AppRoutes("user/autograph")
    object Introduction : AppRoutes("user/introduction")
    object Login : AppRoutes("user/exercise")
}
