/*
 * Loads one page of reference orders from InvoiceApi on the IO scheduler and publishes the outcome
 * as an InvoiceUIState on the main scheduler. Each successful reply replaces the whole order list
 * rather than appending to it, and sets an empty or content page state. A failed reply, or one
 * without data, shows the error state only while no orders are held.
 */
package invoice.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import com.ralronex.qbinvoice.data.Order
import com.ralronex.qbinvoice.data.api.InvoiceApi
import com.weldemex.commonlib.base.bean.BaseEntity
import app.rx.scheduler.IoScheduler
import ui.components.UiState
import app.rx.scheduler.MainScheduler

class ReferOrdersViewModel: ViewModel() {
    var uiState by mutableStateOf(InvoiceUIState(orders = emptyList()))
        private set

    /**
     * The caller chooses the page. Requests carry no generation check, so when several overlap,
     * whichever reply arrives last sets the state.
     */
    fun loadOrders(page: Int) {
        NetworkManager.getInstance().createService(InvoiceApi::class.java).referOrders(
            page
        ).subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate {
                onRequestDone()
            }
            .subscribe(
                object : CommonSubscriber<BaseEntity<List<Order>>>() {
                    override fun onErrorResult(error: ApiException?) {
                        uiState = uiState.copy(
                            pageState = if (uiState.orders.isEmpty()) {
                                UiState.UiStateError
                            } else {
                                UiState.UiStateContent
                            }
                        )
                    }

                    override fun onSuccess(entity: BaseEntity<List<Order>>?) {
                        // A missing body or missing data is handled like a failed request.
                        val list = entity?.data
                        if (list == null) {
                            // Passes null because no ApiException exists here; the error path only
                            // looks at the current orders.
                            onErrorResult(null)
                            return
                        }
                        uiState = uiState.copy(
                            pageState = if (list.isEmpty()) {
                                UiState.UiStateEmpty
                            } else {
                                UiState.UiStateContent
                            },
                            orders = list
                        )
                    }
                }
            )
    }

    private fun onRequestDone() {

    }
}
