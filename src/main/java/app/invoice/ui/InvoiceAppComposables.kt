/*
 * Provides navigation-destination content that shows invoice details for the back-stack entry's
 * id.
 */
package app.invoice.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import invoice.ui.detail.InvoiceDetailScreen
import androidx.compose.animation.AnimatedContentScope as NavComposableScope

/**
 * Reads the "id" argument, and yields an empty string when there are no arguments or no id key.
 */
val invoiceDetailContent: @Composable NavComposableScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
    InvoiceDetailScreen(
        invoiceId = backStackEntry.arguments?.getString("id") ?: ""
    )
}
