/*
 * Holds one composable destination body, which ignores its back stack entry and shows the exercise
 * screen.
 */
package app.listener.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.exercise.MyExerciseScreen

internal object ListenerAppComposables {
    val `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { _: NavBackStackEntry ->
            MyExerciseScreen()
        }
}
