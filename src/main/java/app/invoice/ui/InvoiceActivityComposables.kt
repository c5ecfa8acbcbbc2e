/*
 * Supplies the root composable content, which simply renders InvoiceApp.
 */
package app.invoice.ui

import androidx.compose.runtime.Composable

val content: @Composable () -> Unit = {
    InvoiceApp()
}
