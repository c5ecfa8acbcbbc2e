/*
 * Keeps a paged order list and the user's selection of orders as Compose state for a screen. Pages
 * of 10 are fetched from the invoice API on an IO thread, and results are applied on the main
 * thread. Page 1 replaces the list and clears the selection, while later pages are appended.
 * Callback objects stored in the state send refresh, toggle and select-all events back to this
 * view model. The first load starts when the view model is built.
 */
package invoice.orderlist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import com.ralronex.qbinvoice.data.ListPage
import com.ralronex.qbinvoice.data.Order
import com.ralronex.qbinvoice.data.api.InvoiceApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ui.components.UiState

class OrderListViewModel : ViewModel() {

    /**
     * The last page number the server reported as current. loadMore asks for the page after it.
     */
    private var page = 1
    /**
     * Set after each response that carries data to whether that page had any records, so an empty
     * page means there is nothing more to load.
     */
    var hasMore = false
        private set
    var uiState by mutableStateOf(
        InvoiceUIState(
            refreshing = true,
            loadingMore = false,
            orders = emptyList(),
            selectedList = emptyList(),
            refresh = RefreshAction(this), onSelect = ToggleSelectedAction(this),
            onSelectAllSemeOrder = SelectAllAction(this),
        )
    )

    /**
     * A callable object, so the UI state can start a refresh without access to the private method.
     */
    private class RefreshAction(private val viewModel: OrderListViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.refresh()
        }
    }

    /**
     * Calls loadPage with no argument, so a refresh always fetches page 1.
     */
    private fun refresh() {
        uiState = uiState.copy(refreshing = true)
        loadPage()
    }

    fun loadMore() {
        uiState = uiState.copy(loadingMore = true)
        loadPage(page + 1)
    }

    fun onSelectAllSemeOrder() {
        // Compares counts, not items: with 3 orders and 3 selected the selection is cleared, and
        // with 2 selected all 3 become selected. An empty list gives 0 == 0 and stays empty.
        if (uiState.selectedList.size == uiState.orders.size) {
            uiState = uiState.copy(selectedList = emptyList())
        } else {
            uiState = uiState.copy(selectedList = uiState.orders)
        }
    }

    private class SelectAllAction(private val viewModel: OrderListViewModel) : () -> Unit {

        override fun invoke() {
            viewModel.onSelectAllSemeOrder()
        }
    }

    private class ToggleSelectedAction(private val viewModel: OrderListViewModel) : (Order) -> Unit {
        override fun invoke(p1: Order) {
            viewModel.onToggleSelected(p1)
        }
    }

    fun onToggleSelected(order: Order) {
        // Matches by orderId, so another instance of the same order counts as selected. Removal
        // then drops the stored instance.
        val selectedOrder = uiState.selectedList.firstOrNull { it.orderId == order.orderId }
        if (selectedOrder == null) {
            uiState = uiState.copy(selectedList = uiState.selectedList.plus(order))
        } else {
            val selectedList = uiState.selectedList.toMutableList()
            selectedList.remove(selectedOrder)
            uiState = uiState.copy(selectedList = selectedList)
        }
    }

    /**
     * The parameter shadows the page field. Inside the callbacks, plain `page` is the requested
     * page, and the field is reached through this@OrderListViewModel.
     */
    fun loadPage(page: Int = 1) {
        NetworkManager.getInstance().createService(InvoiceApi::class.java)
            .invoiceOrderList(page, 10)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
            }
            .subscribe(object : CommonSubscriber<BaseEntity<ListPage<Order>>>() {
                override fun onErrorResult(exception: ApiException) {
                    // The error screen shows only when page 1 failed and nothing is on screen yet.
                    // Otherwise the loaded orders stay visible. Both loading flags are cleared.
                    uiState = uiState.copy(
                        pageState = if (page == 1 && uiState.orders.isEmpty())
                            UiState.UiStateError else UiState.UiStateContent,
                        refreshing = false,
                        loadingMore = false
                    )
                }

                override fun onSuccess(entity: BaseEntity<ListPage<Order>>?) {
                    entity?.data?.run {
                        // The branch below depends on the page the server reports, not the one
                        // requested. For example, loadMore from page 2 requests 3, the server
                        // returns current = 3, and the records are appended.
                        this@OrderListViewModel.page = current
                        records?.let {
                            if (this@OrderListViewModel.page == 1) {
                                uiState = uiState.copy(
                                    pageState = if (it.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent,
                                    refreshing = false,
                                    orders = it,
                                    selectedList = emptyList(),
                                )
                            } else {
                                // Appending leaves the existing selection untouched.
                                val orders = uiState.orders.toMutableList()
                                orders.addAll(it)
                                uiState = uiState.copy(
                                    pageState = if (orders.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent,
                                    loadingMore = false,
                                    orders = orders,
                                )
                            }
                        }
                        hasMore = records.isNotEmpty()
                    } ?: run { uiState = uiState.copy(refreshing = false, loadingMore = false) }
                }
            })
    }

    /**
     * Runs after the property initializers above, so uiState already exists when the response
     * callbacks read it.
     */
    init {
        loadPage()
    }
}
