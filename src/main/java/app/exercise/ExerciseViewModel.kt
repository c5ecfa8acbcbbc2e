/*
 * Backs the exercise screen with Compose state: a paged list of practice orders, an ExerciseInfo
 * summary, refresh and load-more flags, a toast and the list's UiState. Every load goes through
 * fetchPracticeRecords, which calls the API on an IO thread and applies the result on the main
 * thread. Page 1 replaces the list and later pages append to it. Resume, pull-to-refresh and a
 * successful order close all lead to reloadFirstPage. The last practice time and the time tips
 * were last shown are kept in shared preferences, with the times stored in seconds.
 */
package app.exercise

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.network.NetworkManager
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.util.SearchHistoryPrefs
import app.util.ToastUtils
import com.briroza.compose.core.data.ToastData
import com.ralronex.listener.data.ExerciseInfo
import com.ralronex.listener.data.ExerciseOrder
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import ui.components.UiState
import ui.toast.ToastType
import kotlin.time.Duration.Companion.seconds

class ExerciseViewModel : ViewModel() {

    // 是否正在刷新（下拉刷新状态）
    var isRefreshing by mutableStateOf(false)
        private set

    // 是否正在关闭订单
    var isClosing by mutableStateOf(false)
        private set

    // 页面当前 UI 状态（加载 / 错误 / 内容 / 空）
    var listState by mutableStateOf<UiState>(UiState.UiStateLoading)
        private set

    // 练习列表数据（后续用于列表展示）
    val exercises = mutableStateListOf<ExerciseOrder>()

    // 练习汇总信息，接口返回前使用默认值
    var exerciseInfo by mutableStateOf(
        ExerciseInfo(
            practiceTime = loadLastPracticeTime(),
            totalTime = 300,
            settlementTime = 210,
            certificationTime = 300,
            practiceList = emptyList()
        )
    )

    /**
     * Holds the last page whose response arrived, and is set only in onSuccess. After a failed
     * load, loadMore asks for the same next page again.
     */
    private var page = 1
    /**
     * Sent with every request and also used as the full-page threshold for canLoadMore.
     */
    private val pageSize = 10

    /**
     * Unlike the other flags this one can be written from outside. fetchPracticeRecords clears it
     * on both success and failure.
     */
    var isLoadingMore by mutableStateOf(false) // 加载更多中

    // 上一页取满 pageSize 条时还可加载下一页
    var canLoadMore by mutableStateOf(false)
        private set

    // 加载下一页
    fun loadMore() {
        isLoadingMore = true
        // Asks for the page after the last one received, so after page 2 this fetches page 3. It
        // does not check canLoadMore or isLoadingMore itself.
        fetchPracticeRecords(page + 1)
    }
    // 全局 Toast
    var toastData by mutableStateOf(ToastData())

    // 页面恢复时调用
    fun onResumed() {
        reloadFirstPage()
    }

    // 重载第一页（一般用于页面重新显示时刷新列表）
    fun reloadFirstPage() {
        // On success, page 1 clears the list before adding rows, so the new rows replace the old
        // ones.
        fetchPracticeRecords(1)
    }

    // 关闭订单操作
    fun closeOrder2(orderId: String) {
        // 显示 loading 提示
        toastData = toastData.copy(
            title = "请稍候...",
            icon = ToastType.LOADING,
            duration = 120.seconds,
        )

        // The loading toast lasts 120 s so it stays up until a result toast replaces it.
        NetworkManager.getInstance()
            .createService(ListenerApi::class.java)
            .closeOrder(orderId) // 发起关闭订单请求
            .subscribeOn(Schedulers.io()) // 在 IO 线程执行网络请求
            .doOnSubscribe { disposable ->
                // 可在这里管理 RxJava 订阅的生命周期（暂未使用）
            }
            .observeOn(AndroidSchedulers.mainThread()) // 切换回主线程处理 UI
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<Any>>() {

                // Falls back to the fixed text when e or its serverMessage is null. copy keeps the
                // other toast fields, and the 2 s duration replaces the long loading toast.
                override fun onErrorResult(e: ApiException?) {
                    // 关闭失败提示
                    toastData = toastData.copy(
                        title = e?.serverMessage ?: "关闭失败",
                        icon = ToastType.FAIL,
                        duration = 2.seconds
                    )
                }

                // Fetches page 1 again before showing the success toast, so the list is rebuilt
                // from the first page.
                override fun onSuccess(entity: BaseEntity<Any>?) {
                    // 关闭成功后刷新第一页数据
                    reloadFirstPage()

                    // 显示关闭成功的提示
                    toastData = toastData.copy(
                        title = "关闭成功",
                        icon = ToastType.SUCCESS,
                        duration = 2.seconds
                    )
                }
            })
    }

    // 下拉刷新：设置 isRefreshing 状态并重载第一页
    fun onRefreshRequested() {
        // fetchPracticeRecords clears isRefreshing whether the request succeeds or fails.
        isRefreshing = true
        reloadFirstPage()
    }

    /**
     * 从本地加载上次记录的练习时间（秒）
     */
    fun loadLastPracticeTime(): Int {
        val pref = SearchHistoryPrefs.getInstance(AppConfig.appContext)
            .openPrefs(SearchHistoryPrefs.prefNameNew)
        // Returns 0 if nothing was saved yet. exerciseInfo's initializer calls this, so
        // AppConfig.appContext must already be set when the ViewModel is created.
        return pref.getInt("last_record_practice_time", 0)
    }

    /**
     * 保存最新的练习时间
     */
    fun savePracticeTime(time: Int) {
        SearchHistoryPrefs.getInstance(AppConfig.appContext)
            .openPrefs(SearchHistoryPrefs.prefNameNew)
            .putInt("last_record_practice_time", time)
    }

    /**
     * 判断是否需要展示练习提示（3天没有更新显示）
     */
    fun shouldShowExerciseTips(): Boolean {
        val lastShowTime = SearchHistoryPrefs.getInstance(AppConfig.appContext)
            .openPrefs(SearchHistoryPrefs.prefNameNew)
            .getLong("last_show_exercise_tips_time", 0L)

        // The saved value is also in seconds. With nothing stored, the default of 0 gives a huge
        // difference, so the tips show on first use.
        val currentTime = System.currentTimeMillis() / 1000
        // The threshold is 60*60*24*3 = 259200 s, and because the check is >=, exactly three days
        // also counts.
        return currentTime - lastShowTime >= 60 * 60 * 24 * 3 // 超过三天返回 true
    }

    /**
     * 保存本次展示提示的时间
     */
    fun saveTipsShownTime() {
        SearchHistoryPrefs.getInstance(AppConfig.appContext)
            .openPrefs(SearchHistoryPrefs.prefNameNew)
            .putLong("last_show_exercise_tips_time", System.currentTimeMillis() / 1000)
    }

    /**
     * 拉取练习记录
     * @param page 1 表示从第一页开始
     */
    fun fetchPracticeRecords(page: Int) {
        // The page parameter shadows the field, and the field is updated only once a response
        // reaches onSuccess.
        NetworkManager.getInstance()
            .createService(ListenerApi::class.java)
            .getPracticeRecord(page, pageSize)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { disposable ->
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<ExerciseInfo>>() {

                // Clears both loading flags. The error view appears only when page 1 fails and no
                // rows are shown yet; otherwise the existing rows stay and only a toast appears.
                override fun onErrorResult(e: ApiException) {
                    e.printStackTrace()

                    isRefreshing = false
                    isLoadingMore = false

                    // 第一页失败直接显示错误 UI
                    if (page == 1 && exercises.isEmpty()) {
                        listState = UiState.UiStateError
                    }

                    ToastUtils.showShortToast(AppConfig.appContext, e.serverMessage)
                }

                override fun onSuccess(data: BaseEntity<ExerciseInfo>?) {
                    viewModelScope.launch {
                        isRefreshing = false
                        isLoadingMore = false
                        // Records the page just requested so the next loadMore asks for page + 1.
                        // This happens even when the response body turns out to be null.
                        this@ExerciseViewModel.page = page

                        // A null entity or data stops here, after the flags and page were already
                        // updated, and leaves the list and listState unchanged.
                        val res = data?.data ?: return@launch

                        // 保存练习时间
                        savePracticeTime(res.practiceTime)

                        // 主界面展示信息
                        exerciseInfo = res

                        // 第一页先清空
                        if (page == 1) exercises.clear()

                        // 添加数据
                        exercises.addAll(res.practiceList)
                        // A full page means more may exist. With pageSize 10, getting 10 rows
                        // enables loadMore and getting 7 disables it, while an exact multiple
                        // costs one extra request that comes back short.
                        canLoadMore = res.practiceList.size >= pageSize

                        // 页面状态切换
                        listState = when {
                            // Emptiness is judged on the whole accumulated list, so an empty later
                            // page still leaves the state at Content.
                            exercises.isEmpty() -> UiState.UiStateEmpty
                            else -> UiState.UiStateContent
                        }
                    }
                }
            })
    }
}
