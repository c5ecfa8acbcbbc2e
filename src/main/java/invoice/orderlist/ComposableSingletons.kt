/*
 * Holds two prebuilt composable lambdas: one shows an invoice history entry through InvoiceList
 * with enabled set to false, and the other adds a fixed 36 dp vertical gap inside a lazy list
 * item.
 */
package invoice.orderlist

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import invoice.history.InvoiceList
import invoice.model.InvoiceHistoryItem

object ComposableSingletons {

    val lambda1: (@Composable (InvoiceHistoryItem) -> Unit) = { item: InvoiceHistoryItem ->
        InvoiceList(item, enabled = false)
    }

    val lambda2: (@Composable LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier
                    .height(height = 36.0.dp)
        )
    }
}
