/*
 * Holds Compose state for an appointment screen and fills it from three network requests:
 * appointments for one day, board figures, and the days that have records within a date range.
 * Each request runs on the io scheduler and delivers its result on the main thread, so the state
 * is changed there. Only loadAppointments drives loadState; the board and calendar requests show a
 * toast on error and leave their state as it was. refreshBoardInfo debounces: each call cancels
 * the previous delayed coroutine and disposes the previous subscription before waiting and
 * requesting again.
 */
package calendar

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
import com.ralronex.qbbenefit.data.AppointmentInfo
import com.ralronex.qbbenefit.data.BoardInfo
import com.ralronex.qbbenefit.data.ProviderCalender
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.components.UiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class AppointmentViewModel: ViewModel() {

    // 几月几日的视图数据
    private val _appointments = mutableStateListOf<AppointmentInfo>()
    /**
     * The same list object as _appointments, typed as SnapshotStateList so that Compose readers
     * recompose when it changes.
     */
    val appointments: SnapshotStateList<AppointmentInfo> = _appointments

    // 记录天视图数据
    private val _recordDays = mutableStateListOf<String>()
    val recordDays: SnapshotStateList<String> = _recordDays

    /**
     * Starts with all-zero figures, so the UI has a value before any board request succeeds.
     */
    private val _boardInfo = mutableStateOf(BoardInfo(0, 0f, 0, 0, 0, 0, 0, 0))
    val boardInfo: BoardInfo
        get() = _boardInfo.value

    // 页面的状态
    private val _loadState = mutableStateOf<UiState>(UiState.Loading)
    val loadState: UiState
        get() = _loadState.value

    /**
     * Disposable of the latest board request, set once that request subscribes.
     */
    private var subscription: Disposable? = null

    // Coroutine of the latest refreshBoardInfo call, cancelled when another call starts.
    private var boardJob: Job? = null


    // 加载所选日期的预约数据
    fun loadAppointments(selectedDay: String) {
        // Set before the request, so the screen shows loading until onSuccess or onErrorResult
        // replaces it.
        _loadState.value = UiState.Loading
        val params = mapOf("selectedDay" to selectedDay)
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .getAppointments(params)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {  }
            .subscribe(object : CommonSubscriber<BaseEntity<List<AppointmentInfo>>>() {
                override fun onSuccess(entity: BaseEntity<List<AppointmentInfo>>?) {
                    // A null entity or null data keeps the previous list, so the state that
                    // follows reflects whatever list was already shown.
                    entity?.data?.let {
                        _appointments.clear()
                        _appointments.addAll(it)
                    }
                    // An empty list, whether returned or kept, gives Empty; for example, data with
                    // three items gives Content.
                    if (_appointments.isEmpty()) {
                        _loadState.value = UiState.Empty
                    } else {
                        _loadState.value = UiState.Content
                    }
                }

                override fun onErrorResult(e: ApiException) {
                    _loadState.value = UiState.Error
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                }
            })
    }

    /**
     * The board request's success path calls this; other callers can set the figures directly.
     */
    fun updateBoardInfo(boardInfo: BoardInfo) {
        _boardInfo.value = boardInfo
    }

    // 取消上一次的请求，延迟后重新获取看板信息
    fun refreshBoardInfo(delayTime: Long) {
        // A request that has already subscribed is disposed, and a call still waiting in its
        // delay is cancelled.
        subscription?.dispose()
        boardJob?.cancel()
        boardJob = viewModelScope.launch {
            // Cancelling boardJob during this delay stops the request from being made, so only the
            // last of several quick calls reaches the network; for example, calls 100 ms apart
            // with delayTime 500 send one request.
            delay(delayTime)
            NetworkManager.getInstance()
                .createService(BenefitApi::class.java)
                .boardInfo
                .doOnSubscribe { ooo -> subscription = ooo }
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {  }
                .subscribe(object : CommonSubscriber<BaseEntity<BoardInfo?>?>() {

                    override fun onSuccess(entity: BaseEntity<BoardInfo?>?) {
                        // A null entity or null data leaves the previous board figures in place.
                        entity?.data?.let {
                            updateBoardInfo(it)
                        }
                    }

                    override fun onErrorResult(e: ApiException) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                    }
                })
        }
    }

    fun loadProviderCalendar(startDate: String, endDate: String) {
        val params = mapOf("startDate" to startDate, "endDate" to endDate)
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .getProviderCalender(params)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {  }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {  }
            .subscribe(object : CommonSubscriber<BaseEntity<ProviderCalender?>?>() {
                override fun onSuccess(entity: BaseEntity<ProviderCalender?>?) {
                    // Only a non-null hasRecordDay list replaces the record days; otherwise the
                    // old ones stay.
                    entity?.data?.hasRecordDay?.let {
                        _recordDays.clear()
                        _recordDays.addAll(it)
                    }
                }

                override fun onErrorResult(e: ApiException) {
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                }
            })
    }
}
