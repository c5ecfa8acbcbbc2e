/*
 * Two fixed composable slots that each render an InvoiceHistoryItem with interaction disabled, one
 * through InvoiceList and one through PrivacyListEmptyView.
 */
package app.videolist

import androidx.compose.runtime.Composable
import om.InvoiceHistoryItem
import qm.InvoiceList
import qm.PrivacyListEmptyView

object VideoListComposables {
    val contentSlot: @Composable (InvoiceHistoryItem) -> Unit = {
        InvoiceList(importanceInfo = it, enabled = false)
    }
    val secondarySlot: @Composable (InvoiceHistoryItem) -> Unit = {
        PrivacyListEmptyView(it, enabled = false)
    }
}
