/*
 * Holds two route content lambdas for a navigation host. The apply route reads the integer
 * argument applyId from the back stack entry and passes it to ReferOrdersScreen.
 */
package app.invoice.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import invoice.history.InvoiceHistoryPagerScreen
import invoice.history.ReferOrdersScreen

internal object InvoiceAppSingletons {
    val homeRouteLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        InvoiceHistoryPagerScreen()
    }

    /**
     * Bundle.getInt yields 0 for a missing key, so applyId is null only when the entry has no
     * arguments; both cases reach the screen as 0.
     */
    val applyRouteLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val args = backStackEntry.arguments
        val applyId = args?.getInt("applyId")
        ReferOrdersScreen(orderId = applyId ?: 0)
    }
}
