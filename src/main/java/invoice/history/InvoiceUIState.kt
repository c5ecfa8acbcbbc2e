/*
 * Immutable state for an order list, whose page state defaults to loading.
 */
package invoice.history

import androidx.compose.runtime.Stable
import com.ralronex.qbinvoice.data.Order
import ui.components.UiState

@Stable
data class InvoiceUIState(
    val pageState: UiState = UiState.UiStateLoading,
    val orders: List<Order>
)
