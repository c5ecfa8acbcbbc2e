/*
 * Holds composable lambdas as object properties, so each lambda is created once and the same
 * instance is reused wherever it is passed.
 */
package app.invoice.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.state.InvoiceHistoryItem
import ui.widgets.InvoiceList

object HistoryComposables {
    val screenLambda = @Composable { state: InvoiceHistoryItem -> InvoiceList(state, enabled = false) }

    /**
     * Runs only inside a lazy list item and adds a fixed 36 dp blank gap.
     */
    val itemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(36.dp))
    }
}
