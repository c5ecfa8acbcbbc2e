/*
 * Bundles what an order list needs to draw and act: page state, refresh and load-more flags, the
 * orders, the current selection and the callbacks for refresh and selection.
 */
package invoice.orderlist

import androidx.compose.runtime.Stable
import com.ralronex.qbinvoice.data.Order
import ui.components.UiState

@Stable data class InvoiceUIState(
    val pageState: UiState = UiState.UiStateContent,
    val refreshing: Boolean,
    val loadingMore: Boolean,
    val orders: List<Order>,
    val selectedList: List<Order>,
    val refresh: () -> Unit,
    val onSelect: (Order) -> Unit,
    val onSelectAllSemeOrder: () -> Unit
)
