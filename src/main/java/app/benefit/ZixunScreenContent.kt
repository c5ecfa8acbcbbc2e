/*
 * Reads the zixunId argument from the back stack entry and opens the consult room for it.
 */
package app.benefit

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.consult.room.ConsultRoomScreen

object ZixunScreenContent {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        render(scope, entry)
    }

    @Composable
    private fun render(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // A missing argument gives 0, while a non-numeric string throws in toInt.
        val zixunId = entry.arguments?.getString("zixunId")?.toInt() ?: 0
        ConsultRoomScreen(consultId = zixunId)
    }
}
