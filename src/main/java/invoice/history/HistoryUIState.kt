/*
 * Holds what the invoice history screen renders: page status, refresh and load-more flags, the
 * fetched invoices, and the callback that starts a refresh.
 */
package invoice.history

import androidx.compose.runtime.Stable
import com.ralronex.qbinvoice.data.InvoiceDetail
import ui.components.UiState

@Stable
data class HistoryUIState(
    /** 页面状态 */
    val pageState: UiState = UiState.UiStateContent,
    /** 是否正在刷新 */
    val refreshing: Boolean = false,
    /** 是否正在加载更多 */
    val loadingMore: Boolean = false,
    /** 发票列表数据 */
    val invoices: List<InvoiceDetail>,
    /** 刷新操作 */
    val refresh: () -> Unit
)
