package routes

/**
 * The destinations of the course graph (app.listener.ui.CourseApp) that ListenerInfosActivity
 * opens: the course-hours list, the weekly reports and the privacy policies (with a type query).
 */
sealed class Route(val route: String) {
    /** The graph's first screen when no route is given: the course-hours list. */
    object Start : Route("course/list")
    object CourseList : Route("course/list")
    object WeekReportList : Route("course/weekReport")
    object PrivacyList : Route("course/privacy")
}
