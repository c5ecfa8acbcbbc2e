/*
 * Closed set of singleton destinations, each giving a fixed string through the shared route
 * property.
 */
package app.common.ui

sealed class Route2(val route: String) {
    object ReserveSettingRoute : Route2("reserveSetting")
    object TeacherSettingRoute : Route2("teacherSetting")
    object ConsultRoomRoute : Route2("consultRoom")
    object TeacherDataBoardRoute : Route2("teacherDataBoard")
    object TeacherListRoute : Route2("teacherList")
}
