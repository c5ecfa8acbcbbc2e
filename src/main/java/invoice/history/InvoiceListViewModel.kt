/*
 * Keeps a keyword-filtered, paged invoice history for a Compose screen. It loads ten records per
 * page from InvoiceApi on the IO scheduler and applies the results on the main scheduler. A page-1
 * load (on creation, on refresh or after a date-range change) replaces the list and bumps a
 * generation counter, while later pages append to it. Each callback checks that counter, so
 * replies to an outdated query are dropped. currentPage and hasMore follow the last accepted
 * reply.
 */
package invoice.history

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import app.util4.formatTimestamp
import com.ralronex.qbinvoice.data.InvoiceDetail
import com.ralronex.qbinvoice.data.ListPage
import com.ralronex.qbinvoice.data.api.InvoiceApi
import com.weldemex.commonlib.base.bean.BaseEntity
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import app.rx.scheduler.IoScheduler
import ui.components.UiState
import ui.components.toEpochMillis
import app.rx.scheduler.MainScheduler

class InvoiceListViewModel(private val keyword: String?): ViewModel() {
    private var startDate: String? = null
    private var endDate: String? = null

    private var currentPage = 1
    /**
     * Incremented on every page-1 request, and callbacks tagged with an older value are ignored.
     * For example, if page 3 is in flight under generation 2 and a refresh bumps the counter to 3,
     * the page-3 reply is discarded. Next-page requests do not bump it.
     */
    private var queryGeneration = 0
    /**
     * True when the last accepted reply had at least one record, so it turns false only after a
     * page comes back empty or without records.
     */
    var hasMore = false
        private set

    /**
     * Requests page 1 as soon as the view model is created.
     */
    init {
        viewModelScope.launch {
            loadPage()
        }
    }

    /**
     * refreshing starts true because the initial load is already under way. Exposing refresh lets
     * the UI and updateDateRange restart from page 1.
     */
    var uiState by mutableStateOf(
        HistoryUIState(
            invoices = emptyList(),
            refreshing = true,
            loadingMore = false,
            refresh = ::refresh
        )
    )
        private set

    // 加载下一页
    fun loadNextPage() {
        // Requests the page after the one the server last reported, not the one last requested.
        uiState = uiState.copy(loadingMore = true)
        // 加载下一页数据
        loadPage(currentPage + 1)
    }

    // 重新加载（从第1页开始）
    private fun refresh() {
        uiState = uiState.copy(refreshing = true, loadingMore = false)
        loadPage()
    }

    fun loadPage(page: Int = 1) {
       // Only page-1 requests start a new generation, and the captured value tags this request's
       // callbacks.
       if (page == 1) queryGeneration++
       val generation = queryGeneration
       NetworkManager.getInstance().createService(InvoiceApi::class.java).historyInvoiceList(
           page, 10,
           startDate,
           endDate,
           keyword
       ).subscribeOn(IoScheduler.io())
           .observeOn(MainScheduler.main())
           .doOnTerminate {
               onLoadTerminated()
           }
           .subscribe(
               object : CommonSubscriber<BaseEntity<ListPage<InvoiceDetail>>>() {
                   override fun onErrorResult(error: ApiException?) {
                       if (generation != queryGeneration) return
                       uiState = uiState.copy(
                           refreshing = false,
                           loadingMore = false,
                           pageState = if (page == 1 && uiState.invoices.isEmpty()) {
                               UiState.UiStateError
                           } else {
                               UiState.UiStateContent
                           }
                       )
                   }

                   override fun onSuccess(entity: BaseEntity<ListPage<InvoiceDetail>>?) {
                       if (generation != queryGeneration) return
                       val listPage = entity?.data
                       // A reply without data only clears both loading flags, leaving the list,
                       // currentPage and hasMore unchanged.
                       if (listPage == null) {
                           uiState = uiState.copy(refreshing = false, loadingMore = false)
                           return
                       }
                       // Taken from the server's page number, which decides below whether the
                       // records replace or extend the list.
                       currentPage = listPage.current

                       val records = listPage.records
                       if (records != null) {
                           if (currentPage == 1) {
                               uiState = uiState.copy(
                                   invoices = records,
                                   refreshing = false,
                                   pageState = if (records.isEmpty()) {
                                       UiState.UiStateEmpty
                                   } else {
                                       UiState.UiStateContent
                                   }
                               )
                           } else {
                               // Appends to a copy so the new state holds a new list instance.
                               val newInvoices = uiState.invoices.toMutableList()
                               newInvoices += records
                               uiState = uiState.copy(
                                   invoices = newInvoices,
                                   loadingMore = false,
                                   pageState = if (newInvoices.isEmpty()) {
                                       UiState.UiStateEmpty
                                   } else {
                                       UiState.UiStateContent
                                   }
                               )
                           }
                       } else {
                           uiState = uiState.copy(refreshing = false, loadingMore = false)
                       }
                       hasMore = !records.isNullOrEmpty()
                   }
               }
           )
    }

    private fun onLoadTerminated() {

    }

    fun updateDateRange(
        startLocal: LocalDate?,
        endLocal: LocalDate?
    ) {
        // Filtering needs both dates; if either is null, both bounds are cleared.
        val ss = if (startLocal != null && endLocal != null) {
            // 系统默认时区
            val start = startLocal.toEpochMillis(TimeZone.currentSystemDefault())
            val end = endLocal.toEpochMillis(TimeZone.currentSystemDefault())
            // Each date goes through epoch millis in the system zone and is formatted back as a
            // yyyy-MM-dd day string for the API.
            formatTimestamp(start, "yyyy-MM-dd") to formatTimestamp(end, "yyyy-MM-dd")
        } else {
            null to null
        }

        // Reloads from page 1 only when a bound actually changes, so picking the same range again
        // sends no request.
        if (startDate != ss.first || endDate != ss.second) {
            startDate = ss.first
            endDate = ss.second
            uiState.refresh()
        }
    }

    /**
     * 手动定义 ViewModelFactory 以处理构造函数参数
     */
    class InvoiceListViewModelFactory(private val keyword: String?) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Matches when the requested class is InvoiceListViewModel or one of its supertypes;
            // any other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(InvoiceListViewModel::class.java)) {
                return InvoiceListViewModel(keyword) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
