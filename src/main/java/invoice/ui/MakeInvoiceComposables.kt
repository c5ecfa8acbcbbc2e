/*
 * Holds a composable lambda that emits no content.
 */
package invoice.ui

import androidx.compose.runtime.Composable

internal object MakeInvoiceComposables {
    val content: @Composable () -> Unit = {}
}
