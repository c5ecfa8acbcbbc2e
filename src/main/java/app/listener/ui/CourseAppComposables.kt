/*
 * Holds the composable bodies for the course graph's destinations: the first two ignore their back
 * stack entry, and the third turns its type argument into the privacy list's type.
 */
package app.listener.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.course.ui.CourseListScreen
import app.privacy.PrivacyListScreen
import app.report.WeekReportListScreen

internal object CourseAppComposables {
    val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            CourseListScreen()
        }
    val `lambda-2`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            WeekReportListScreen()
        }
    val `lambda-3`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { backStackEntry: NavBackStackEntry ->
            val type: Int? = backStackEntry.arguments?.getString("type")?.toInt()
            PrivacyListScreen(type = type ?: 0)
        }
}
