/*
 * Loads one invoice's detail over the API and exposes the result as Compose state that the screen
 * reads. The request runs on the IO scheduler and its callback on the main thread, so pageState
 * and invoiceDetails change on the main thread. pageState moves from loading to content or error.
 */
package invoice.ui.detail

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.http.callback.ApiCallback
import app.http.error.ApiError
import app.http.ApiClient
import app.rx.scheduler.MainScheduler
import app.rx.scheduler.IoScheduler
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.invoice.data.InvoiceDetail
import com.ralronex.invoice.data.api.InvoiceApi
import ui.components.UiState

class InvoiceDetailViewModel : ViewModel() {


    /**
     * Starts as loading; only the request callbacks below change it.
     */
    var pageState: UiState by mutableStateOf(UiState.UiStateLoading)
    /**
     * Holds at most one item after a successful load, wrapped in a list.
     */
    var invoiceDetails: List<InvoiceDetail> by mutableStateOf(emptyList())

    fun onRequestFinished() {

    }

    fun loadInvoiceDetail(id: String) {
        val apiService = ApiClient.getInstance().createService(
            InvoiceApi::class.java
        )
        // doOnTerminate calls onRequestFinished after either success or failure.
        apiService.invoiceDetail(id)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnTerminate { onRequestFinished() }
            .subscribe(object : ApiCallback<BaseEntity<InvoiceDetail>?> {
                // On failure invoiceDetails keeps its previous value.
                override fun onFailure(error: ApiError) {
                    pageState = UiState.UiStateError
                }


                override fun onSuccess(strBaseEntity: BaseEntity<InvoiceDetail>?) {
                    // Content is set first, then replaced by error when the entity or its data is
                    // null, so an empty success ends in the error state.
                    pageState = UiState.UiStateContent
                    val result = strBaseEntity?.data
                    if (result != null) {
                        invoiceDetails = listOf(result)
                    } else {
                        pageState = UiState.UiStateError
                    }

                }
            })
    }

}
