/*
 * Holds ready-made destination content lambdas that pass the animated scope and back stack entry
 * to the screen content objects, so the graph registers them without building new ones.
 */
package app.benefit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object NavigationComposables {

    val placeholderContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { PlaceholderScreenContent(this, it) }

    val classIdsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ClassIdsScreenContent(this, it) }

    val zixunContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { ZixunScreenContent(this, it) }

}
