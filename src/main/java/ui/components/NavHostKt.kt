/*
 * Hosts the app's navigation graph inside AppTheme and makes the controller readable through
 * LocalNavController for every screen below it.
 */
package ui.components

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import theme.AppTheme

@Composable
fun SYNavHost(
    navController: NavHostController,
    startDestination: String,
    builder: NavGraphBuilder.() -> Unit,
) = AppTheme {
    CompositionLocalProvider(LocalNavController provides navController) {
        NavHost(
            navController,
            startDestination,
            exitTransition = { slideOutHorizontally { -it / 2 } },
            popEnterTransition = { slideInHorizontally { -it / 2 } },
            popExitTransition = { slideOutHorizontally { it } },
            enterTransition = { slideInHorizontally { it } },
            builder = builder,
        )
    }
}
