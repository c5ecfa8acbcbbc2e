/*
 * Holds the state of a teacher booking screen: the bookable days loaded from BenefitApi, the
 * chosen time slot and the text shown after a booking succeeds. loadTeacherReserveTimes fills
 * dayConfigs and clears any selection, toggleTimeSelection keeps at most one chosen slot in
 * selectedOperations, and reserveClasses sends that slot to the server. Both requests run on the
 * IO scheduler and deliver results on the main thread, so their callbacks write Compose state
 * there.
 */
package reserve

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
import ui.components.UiState
import app.util.ToastUtils
import com.ralronex.qbbenefit.data.ConfigDayItem
import com.ralronex.qbbenefit.data.ConfigTimeItem
import com.ralronex.qbbenefit.data.TimeConfigOperation
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReserveViewModel : ViewModel() {

    // 提交状态标记
    var submitting = false

    // UI状态
    var loadingState: UiState by mutableStateOf<UiState>(UiState.Content)
        private set

    // 配置日期
    val dayConfigs = mutableStateListOf<ConfigDayItem>()

    // 已选时段
    var selectedOperations = mutableStateListOf<TimeConfigOperation>()
        private set

    // 记录当前选择的时间文本值，用于UI展示
    var selectedTimeText by mutableStateOf("")

    /**
     * 预约课程
     */
    fun reserveClasses(providerUserId: Int, classIds: List<Int>) {
        if (submitting) return
        submitting = true
        // Captured before the request, so onSuccess reports this slot even if the selection
        // changes while the call is pending.
        val selectedTime = selectedOperations.firstOrNull()
        if (selectedTime == null) {
            ToastUtils.showShortToast(AppConfig.getAppContext(), "请选择可预约时段")
            submitting = false
            return
        }
        val params = mapOf(
            "providerUserId" to providerUserId,
            "timeTemplateId" to selectedTime.timeTemplateId,
            "appointmentDate" to selectedTime.day,
            "classIds" to classIds
        )
        NetworkManager.getInstance().createService(BenefitApi::class.java).doReserveTeacher(
            params
        ).subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<Any?>>(true) {
                override fun onErrorResult(e: ApiException) {
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                    submitting = false
                }

                override fun onSuccess(any: BaseEntity<Any?>) {
                    // The text update and the flag reset wait 100 ms in viewModelScope, so a new
                    // submission stays blocked until then, and both are skipped if the ViewModel
                    // is cleared first.
                    viewModelScope.launch {
                        delay(100)
                        // 更新显示文本 - 首先获取当前选中项的日期和时间
                        val day = selectedTime.showDay
                        val time = selectedTime.time
                        selectedTimeText = "$day $time"
                        submitting = false
                    }
                }
            })
    }


    /**
     * 切换时间选择状态
     */
    fun toggleTimeSelection(dayConfig: ConfigDayItem, timeItem: ConfigTimeItem) {
        // A match needs both the same day and the same timeTemplateId; choosing the current slot
        // again deselects it, and choosing any other slot replaces it.
        val selectedTime = selectedOperations.firstOrNull {
            it.day == dayConfig.day && it.timeTemplateId == timeItem.timeTemplateId
        }
        if (selectedTime == null) {
            val timeConfig1 = TimeConfigOperation(
                day = dayConfig.day,
                originStatus = timeItem.originStatus,
                timeTemplateId = timeItem.timeTemplateId,
                time = timeItem.timeShowText,
                showDay = dayConfig.dayDesc,
                appointmentAction = 2
            )
            selectedOperations.clear()
            selectedOperations.add(timeConfig1)
        } else {
            selectedOperations.clear()
        }
    }

    /**
     * 加载老师预约时间
     */
    fun loadTeacherReserveTimes(providerUserId: Int) {
        // Clears the old selection before reloading; selectedTimeText keeps its previous value.
        selectedOperations.clear()
        loadingState = UiState.Loading
        NetworkManager.getInstance().createService(BenefitApi::class.java).getTeacherReserveTimes(
            mapOf(
                "providerUserId" to providerUserId
            )
        ).subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : CommonSubscriber<BaseEntity<List<ConfigDayItem>>>(true) {
                override fun onErrorResult(e: ApiException) {
                    // On failure dayConfigs is not touched, so any previously loaded days stay
                    // visible behind the Error state.
                    loadingState = UiState.Error
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                }

                override fun onSuccess(entity: BaseEntity<List<ConfigDayItem>>) {
                    loadingState = UiState.Content
                    // Every morning and afternoon slot gets originStatus 1 before the list is
                    // published. If data is null, dayConfigs keeps its old contents and the state
                    // stays Content.
                    entity?.data?.let {
                        it.forEach {
                            it.morningItems?.forEach {
                                it.originStatus = 1
                            }
                            it.afternoonItems?.forEach {
                                it.originStatus = 1
                            }
                        }
                        dayConfigs.clear()
                        dayConfigs.addAll(it)
                        // An empty list from the server switches the state from Content to Empty.
                        if (dayConfigs.isEmpty()) {
                            loadingState = UiState.Empty
                        }
                    }
                }
            })
    }
}
