/*
 * Drives a paged, searchable teacher list held in Compose state. refresh, loadMore and search all
 * lead into loadPage, which requests one page from BenefitApi on an IO thread and handles the
 * reply on the main thread. Page 1 replaces the list and later pages append to it. Each reply
 * updates the flags for refreshing, loading more and more pages, and the screen state. The first
 * refresh runs 100 ms after construction.
 */
package reserve

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.network.NetworkManager
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.util.ToastUtils
import com.ralronex.qbbenefit.data.PageInfo
import com.ralronex.qbbenefit.data.ZXTeacherInfo
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.components.UiState

class TeacherListViewModel : ViewModel() {


    /**
     * Sent with every request and replaced by the value in each successful reply, or 0 when the
     * reply has none; refresh resets it to 0.
     */
    private var zxVer = 0
    private val isLoadingMore = mutableStateOf(false)
    private val isRefreshing = mutableStateOf(false)
    private val hasMore = mutableStateOf(false)

    /**
     * Last page that loaded successfully; it changes only on success, so a failed loadMore asks
     * for the same next page again.
     */
    private var page = 1
    private val pageSize = 10
    private var searchInfo = "";

    private val uiState = mutableStateOf<UiState>(UiState.UiStateContent)

    private val teacherList: SnapshotStateList<ZXTeacherInfo> = mutableStateListOf()

    init {
        viewModelScope.launch {
            delay(100)
            refresh()
        }
    }

    private fun setRefreshing(value: Boolean) {
        isRefreshing.value = value
    }

    private fun setHasMore(value: Boolean) {
        hasMore.value = value
    }

    private fun setIsLoadingMore(value: Boolean) {
        isLoadingMore.value = value
    }


    private fun setUiState(value: UiState) {
        uiState.value = value
    }


    fun getHasMore(): Boolean {
        return hasMore.value;
    }

    fun getUiState(): UiState {
        return uiState.value
    }

    fun getTeacherList2(): SnapshotStateList<ZXTeacherInfo> {
        return teacherList;
    }

    fun isLoadingMore(): Boolean {
        return isLoadingMore.value
    }

    fun isRefreshing(): Boolean {
        return isRefreshing.value
    }

    fun loadPage(pageNum: Int) {
        val param = mutableMapOf<String, Any>()
        param["page"] = pageNum
        param["pageSize"] = pageSize
        param["zxVer"] = zxVer
        // Blank or whitespace-only search text is left out; non-blank text is sent untrimmed under
        // the key searInfo.
        if (searchInfo.trim().length > 0) {
            param["searInfo"] = searchInfo
        }
        val observable = NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .getTeacherList(param.toMap())
            .subscribeOn(Schedulers.io())
        observable.doOnSubscribe { }.observeOn(AndroidSchedulers.mainThread()).doOnTerminate {
        }.subscribe(object : CommonSubscriber<BaseEntity<PageInfo>>(true) {
            override fun onErrorResult(e: ApiException) {
                e.printStackTrace();
                setRefreshing(false)
                setIsLoadingMore(false)
                // The error state appears only when page 1 fails with nothing already listed;
                // otherwise the existing rows stay and only a toast appears.
                if (pageNum == 1 && getTeacherList2().isEmpty()) {
                    setUiState(UiState.UiStateError)
                }
                ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
            }

            override fun onSuccess(result: BaseEntity<PageInfo>?) {
                viewModelScope.launch {
                    setRefreshing(false)
                    setIsLoadingMore(false)
                    page = pageNum
                    zxVer = result?.data?.zxVer ?: 0;
                    result?.data?.zxTeaListPage?.records?.let { list ->
                        if (pageNum == 1) getTeacherList2().clear()
                        getTeacherList2().addAll(list)
                        setUiState(if (getTeacherList2().isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent)
                        // A full page means more may follow: with pageSize 10, 10 records sets
                        // hasMore to true and 7 sets it to false. When records is null, the list,
                        // the screen state and hasMore are all left as they were.
                        setHasMore(list.size >= pageSize)
                    }
                }
            }
        });
    }

    fun loadMore() {
        setIsLoadingMore(true)
        // For example, with page 2 loaded this asks for page 3, and page becomes 3 only when that
        // reply succeeds.
        loadPage(page + 1)
    }

    fun refresh() {
        setRefreshing(true);
        zxVer = 0;
        loadPage(1)
    }

    fun search(key: String) {
        // The stored text applies to every later refresh and loadMore until search is called
        // again.
        searchInfo = key;
        refresh();
    }
}
