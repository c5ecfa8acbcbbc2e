/*
 * Holds two fixed composable lambdas that render an invoice history item, one through InvoiceList
 * and one through PrivacyListEmptyView, each with enabled set to false.
 */
package app.report

import androidx.compose.runtime.Composable
import om.InvoiceHistoryItem
import qm.InvoiceList
import qm.PrivacyListEmptyView

object ComposableSingletons {
    val invoiceListContent: @Composable (InvoiceHistoryItem) -> Unit = { invoiceHistoryItem ->
        InvoiceList(invoiceHistoryItem, enabled = false)
    }

    val privacyListEmptyViewContent: @Composable (InvoiceHistoryItem) -> Unit = { invoiceHistoryItem ->
        PrivacyListEmptyView(invoiceHistoryItem, enabled = false)
    }
}
