/*
 * Immutable snapshot of the invoice picker screen that pairs its data with the callbacks the view
 * model supplies; changes are made through copy.
 */
package invoice.ui2

import androidx.compose.runtime.Stable
import com.ralronex.invoice.data.Contract
import ui.components.UiState

@Stable
data class InvoiceUIState(

    val pageState: UiState = UiState.UiStateContent,

    val refreshing: Boolean,
    val contracts: List<Contract>,
    val selectedList: List<Contract>,

    val refresh: () -> Unit,

    val onSelect: (Contract) -> Unit,

    val onSelectAllSemeOrder: (Contract) -> Unit

)
