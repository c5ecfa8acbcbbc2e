/*
 * Holds a single composable lambda that renders InvoiceApp, created once.
 */
package app.invoice.nav

import androidx.compose.runtime.Composable

object InvoiceActivitySingletons {
    val invoiceLambda = @Composable {
        InvoiceApp()
    }
}
