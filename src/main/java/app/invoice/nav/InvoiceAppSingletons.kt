package app.invoice.nav

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import invoice.history.InvoiceHistoryPagerScreen
import invoice.history.ReferOrdersScreen
import q.b_2

internal object InvoiceAppSingletons {
    val homeRouteLambda: @Composable b_2.(NavBackStackEntry) -> Unit = {
        InvoiceHistoryPagerScreen()
    }

    val applyRouteLambda: @Composable b_2.(NavBackStackEntry) -> Unit = { backStackEntry ->
        val args = backStackEntry.arguments
        val applyId = args?.getInt("applyId")
        ReferOrdersScreen(orderId = applyId ?: 0)
    }
}
