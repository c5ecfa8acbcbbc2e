/*
 * Holds the invoice history screen's state in one Compose state value and fills it from the
 * invoice API. Loading starts in init, and refresh marks the state as refreshing before loading
 * again. Each response replaces the state with a copy that sets refreshing to false.
 */
package app.invoice.history

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.invoice.data.InvoiceHistory
import com.ralronex.invoice.data.api.InvoiceApi
import ui.components.UiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvoiceHistoryViewModel : ViewModel() {
    /**
     * refreshing starts as true because init loads at once. The state keeps a reference to refresh
     * so the screen can trigger reloads through it.
     */
    private val _uiState = mutableStateOf(HistoryUIState(refreshing = true, invoices = emptyList(), refresh = ::refresh))
    init {
        loadHistory()
    }
    fun getState(): HistoryUIState {
        return _uiState.value
    }

    fun setState(state: HistoryUIState) {
        _uiState.value = state
    }

    private fun refresh() {
        //显示loading的状态，并重新请求数据
        setState(getState().copy(refreshing = true))
        loadHistory()
    }

    fun loadHistory() {
        // Results are observed on the main thread, so the callbacks call setState there.
        ApiClient.instance.createService(InvoiceApi::class.java).historyInvoiceList().subscribeOn(
            Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<List<InvoiceHistory>>> {
                override fun onSuccess(data: BaseEntity<List<InvoiceHistory>>?) {
                    // A null body or null list is shown as an empty history.
                    data?.data.orEmpty().let {
                        // For example, three invoices give UiStateContent with those three, and
                        // zero invoices give UiStateEmpty.
                        setState(
                            getState().copy(
                                pageState = if (it.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent,
                                refreshing = false,
                                invoices = it
                            )
                        )
                    }
                }

                override fun onError(error: ApiError?) {
                    // 显示错误状态，让用户可以重试
                    val currentState = getState()
                    // Only pageState and refreshing change, so invoices from the last successful
                    // load stay in the state.
                    setState(
                        currentState.copy(
                            pageState = UiState.UiStateError,
                            refreshing = false
                        )
                    )
                }
            })
    }
}
