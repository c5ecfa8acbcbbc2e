/*
 * Groups the history screen's page state, refresh flag, invoices and refresh callback; pageState
 * defaults to content.
 */
package app.invoice.history

import androidx.compose.runtime.Stable
import com.ralronex.invoice.data.InvoiceHistory
import ui.components.UiState

@Stable
data class HistoryUIState(
    val pageState: UiState = UiState.UiStateContent,
    val refreshing: Boolean,
    val invoices: List<InvoiceHistory>,
    val refresh: () -> Unit
)
