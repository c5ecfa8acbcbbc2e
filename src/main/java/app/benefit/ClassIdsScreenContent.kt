/*
 * Reads the classIds navigation argument, a list-shaped string, parses it into integers and shows
 * the teacher list for them. Nothing is shown when the argument is absent.
 */
package app.benefit

import android.util.Log
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import reserve.TeacherListScreen

object ClassIdsScreenContent {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        render(scope, entry)
    }

    @Composable
    private fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val classIds = entry.arguments?.getString("classIds")
        Log.d("-ljt-", "classid:" + classIds)
        // For example, "[3, 7]" becomes [3, 7]. Empty pieces are dropped, so "[]" gives an empty
        // list, but a non-numeric piece throws in toInt.
        classIds?.let {
            // 清除数组的格式，把括号、空格等清除
            val cleanedArrayString = it
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "")
                .split(",")
                .filter { it.isNotEmpty() }
                .map { it.toInt() }

            TeacherListScreen(cleanedArrayString)
        }
    }
}
