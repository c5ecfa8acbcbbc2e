/*
 * Holds two composable lambdas taking an InvoiceHistoryItem: one renders it with InvoiceList, the
 * other with PrivacyListEmptyView, both with enabled = false.
 */
package app.privacy

import androidx.compose.runtime.Composable
import model.InvoiceHistoryItem
import widget.InvoiceList
import widget.PrivacyListEmptyView

/**
 * Composable 参数封装
 */
object PrivacyListComposables {
    val screenContent: @Composable (InvoiceHistoryItem) -> Unit = { list ->
        InvoiceList(list, enabled = false)
    }

    val emptyContent: @Composable (InvoiceHistoryItem) -> Unit = { item ->
        PrivacyListEmptyView(item, enabled = false)
    }
}
