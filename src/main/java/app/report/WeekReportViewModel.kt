/*
 * Loads week reports page by page and exposes them, with refresh, load-more and list states, as
 * Compose snapshot state. loadWeekReports runs the request on the IO scheduler and handles the
 * result on the main thread. On success, page 1 replaces the list, any other page appends to it,
 * and the page number is recorded. refresh and loadNextPage set their flag before requesting, and
 * both result paths clear it. The first page is requested from init.
 */
package app.report

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralronex.listener.data.PagerInfo
import com.ralronex.listener.data.WeekReport
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.commonlib.base.bean.BaseEntity
import app.util.ToastUtils
import kotlinx.coroutines.launch
import ui.components.UiState
import app.network.NetworkManager
import app.error.ApiException
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WeekReportViewModel : ViewModel() {
    private val isRefreshing = mutableStateOf(false)
    private val isLoadingMore = mutableStateOf(false)
    private val isLoading = mutableStateOf(false)
    private val listState = mutableStateOf<UiState>(UiState.UiStateLoading)
    val weekReports: SnapshotStateList<WeekReport> = mutableStateListOf()
    /**
     * Holds the last page that loaded successfully and is written only in onSuccess, so after a
     * failed load, loadNextPage asks for the same next page again.
     */
    private var page = 1
    private val pageSize = 10

    init {
        loadWeekReports(1)
    }

    /**
     * This flag is written only from onSuccess and is true when a page came back full, so it reads
     * as whether another page may exist.
     */
    fun isLoading(): Boolean {
        return isLoading.value
    }

    fun isRefreshing(): Boolean {
        return isRefreshing.value
    }

    fun isLoadingMore(): Boolean {
        return isLoadingMore.value
    }

    fun getListState(): UiState {
        return listState.value
    }

    fun loadWeekReports(page2: Int) {
        NetworkManager.getInstance().createService(ListenerApi::class.java)
            .getWeekReportList(page2, pageSize)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<PagerInfo<WeekReport>>>(true) {
                override fun onErrorResult(e: ApiException) {
                    e.printStackTrace()
                    setLoadingMore(false)
                    setRefreshing(false)
                    // The error state shows only when page 1 fails with nothing listed; a failed
                    // refresh or later page keeps the existing rows and only shows a toast.
                    if (page2 == 1 && weekReports.isEmpty()) {
                        setListState(UiState.UiStateError)
                    }
                    ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
                }

                override fun onSuccess(baseEntity: BaseEntity<PagerInfo<WeekReport>>?) {
                    viewModelScope.launch {
                        setLoadingMore(false)
                        setRefreshing(false)
                        // The page is recorded before the null check, so a body without records
                        // still moves loadNextPage forward.
                        page = page2
                        val records = baseEntity?.data?.records
                        if (records != null) {
                            // Example: with 12 rows listed, a page-1 result of 10 rows replaces
                            // them with 10, while a page-3 result of 4 rows appends to give 16.
                            if (page2 == 1) {
                                weekReports.clear()
                            }
                            weekReports.addAll(records)
                            setListState(if (weekReports.isEmpty()) UiState.UiStateEmpty else UiState.UiStateSuccess)
                            // a full page means more pages may follow
                            setLoading(records.size >= pageSize)
                        }
                    }
                }
            })
    }

    fun loadNextPage() {
        setLoadingMore(true)
        loadWeekReports(page + 1)
    }

    fun refresh() {
        setRefreshing(true)
        loadWeekReports(1)
    }

    private fun setRefreshing(isRefreshing: Boolean) {
        this.isRefreshing.value = isRefreshing
    }

    private fun setListState(listState: UiState) {
        this.listState.value = listState
    }

    private fun setLoadingMore(isLoadingMore: Boolean) {
        this.isLoadingMore.value = isLoadingMore
    }

    /**
     * Unlike the other setters this one is public, so callers outside the view model can change
     * the has-more flag.
     */
    fun setLoading(isLoading: Boolean) {
        this.isLoading.value = isLoading
    }
}
