/*
 * Holds a contract picker for invoicing as one Compose MutableState and replaces that state with a
 * copy on every change. The state object carries the refresh and selection callbacks, so the UI
 * calls back into this class through it. A load fetches the invoicable contracts on an IO thread.
 * On the main thread it then sets the page state, stores the contracts and clears the selection,
 * and a failure shows the error page. Only contracts whose couldInvoice is 1 can be selected.
 */
package invoice.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.http.ApiClient
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.invoice.data.Contract
import com.ralronex.invoice.data.api.InvoiceApi
import app.http.error.ApiError
import app.http.callback.ApiCallback
import ui.components.UiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvoiceSelectViewModel : ViewModel() {

    init {
        loadContracts()
    }

    /**
     * Starts with refreshing true so the first screen shows the loading indicator while the
     * request started in init runs.
     */
    private val state: MutableState<InvoiceUIState> =
        mutableStateOf(
            InvoiceUIState(
                // 开始刷新
                refreshing = true,
                contracts = emptyList(),
                selectedList = emptyList(),
                refresh = ::refresh,
                onSelect = ::onToggleSelected,
                onSelectAllSemeOrder = ::onSelectAllSemeOrder
            )
        )

    /**
     * 开始下拉刷新
     * */
    private fun refresh() {
        setState(getState().copy(refreshing = true))
        loadContracts()
    }

    /**
     * 全选同合同签约的订单
     * */
    private fun onSelectAllSemeOrder(contract: Contract) {

        val selectedContracts: MutableList<Contract> = mutableListOf()
        // The selection is replaced, not extended: with A and B under one invoiceMajor
        // (couldInvoice 1) and C under another, choosing B selects exactly A and B and drops C.
        val couldInvoiceContracts =
            getState().contracts.filter { item ->
                item.invoiceMajor == contract.invoiceMajor && item.couldInvoice == 1
            }

        couldInvoiceContracts.forEach {
            selectedContracts += it
        }
        setState(getState().copy(selectedList = selectedContracts))
    }

    /**
     * 选择合同
     * */
    private fun onToggleSelected(contract: Contract) {
        // Contracts not marked invoicable are ignored, so the selection never holds them.
        if (contract.couldInvoice != 1) {
            return
        }

        // Matches by contractId rather than object equality, so a contract is deselected even when
        // it is passed in as a different instance.
        val contractFound =
            getState().selectedList.find { it.contractId == contract.contractId }
        if (contractFound == null) {
            setState(getState().copy(selectedList = getState().selectedList + contract))
        } else {
            val newContracts = getState().selectedList.toMutableList()
            newContracts.remove(contractFound)
            setState(getState().copy(selectedList = newContracts))
        }
    }

    /**
     * 加载合同
     * */
    fun loadContracts() {
        ApiClient.getInstance().createService(
            InvoiceApi::class.java
        ).canInvoiceList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<List<Contract>>> {
                override fun onSuccess(entity: BaseEntity<List<Contract>>?) {

                    // A null body or null data only ends the refresh.
                    val data = entity?.data
                    if (data == null) {
                        setState(getState().copy(refreshing = false))
                        return
                    }
                    // Any list that arrives clears the selection, and an empty list switches to
                    // the empty page.
                    setState(
                        getState().copy(
                            pageState = if (data.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent,
                            refreshing = false,
                            contracts = data,
                            selectedList = emptyList<Contract>()
                        )
                    )
                }

                override fun onError(error: ApiError?) {
                    // Keeps the previous contracts and selection; only the page state and refresh
                    // flag change.
                    setState(getState().copy(pageState = UiState.UiStateError, refreshing = false))
                }
            })

    }

    fun getState(): InvoiceUIState {
        return state.value
    }

    private fun setState(newState: InvoiceUIState) {
        state.value = newState
    }

    companion object
}
