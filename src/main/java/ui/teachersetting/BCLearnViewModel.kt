/*
 * Loads a teacher's monthly bookable slots into days and records each tapped slot as a pending
 * operation. saveSettings sends all pending operations in one request. Each load replaces days and
 * clears operations, so unsaved taps are dropped on reload. Requests run on the io scheduler and
 * are observed on the main thread, so pageState, toastData and isSaved change there for the screen
 * to observe.
 */
package ui.teachersetting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import com.briroza.compose.core.data.ToastData
import com.ralronex.qbbenefit.data.ConfigDayItem
import com.ralronex.qbbenefit.data.ConfigTimeItem
import com.ralronex.qbbenefit.data.ServiceTimeConfig
import com.ralronex.qbbenefit.data.TimeConfigOperation
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import toast.ToastIcon
import ui.components.UiState

/**
 * 老师排课设置：按月的可预约时段，点击时段记下待提交的修改（1 未开放，2 开放），保存时一并提交。
 */
class BCLearnViewModel : ViewModel() {

    // 按月的配置
    val days = mutableStateListOf<ServiceTimeConfig>()

    // 待提交的时段修改
    val operations = mutableStateListOf<TimeConfigOperation>()

    var pageState: UiState by mutableStateOf(UiState.Loading)
        private set

    var toastData by mutableStateOf(ToastData())
        private set

    var isSaved by mutableStateOf(false)
        private set

    // 加载老师可预约时间配置
    fun onStart() {
        // Reset on every call, so a reload shows loading again.
        pageState = UiState.Loading
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .serviceTimeConfig
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonSubscriber<BaseEntity<List<ServiceTimeConfig>?>?>() {
                override fun onSuccess(entity: BaseEntity<List<ServiceTimeConfig>?>?) {
                    // The list is replaced, not merged; null data leaves it empty.
                    days.clear()
                    entity?.data?.let { days.addAll(it) }
                    // Pending changes are cleared because they referred to the previous
                    // configuration.
                    operations.clear()
                    pageState = if (days.isEmpty()) UiState.Empty else UiState.Content
                }

                // A failed load shows the error page and the server's message as a toast.
                override fun onErrorResult(e: ApiException) {
                    pageState = UiState.Error
                    toastData = ToastData(e.serverMessage, ToastIcon.FAIL)
                }
            })
    }

    // 点击一个时段：已有修改则撤销，否则把它切换为与原状态相反的开放状态
    fun onTimeItemClicked(day: ConfigDayItem, time: ConfigTimeItem) {
        // A pending change is matched by day and timeTemplateId. A second tap removes it and
        // restores the original state: one tap adds an operation, two taps leave none.
        val pending = operations.firstOrNull { it.day == day.day && it.timeTemplateId == time.timeTemplateId }
        if (pending != null) {
            operations.remove(pending)
            return
        }
        operations.add(
            TimeConfigOperation(
                day = day.day,
                originStatus = time.originStatus,
                timeTemplateId = time.timeTemplateId,
                time = time.timeShowText,
                showDay = day.dayDesc,
                appointmentAction = if (time.originStatus == 2) 1 else 2
            )
        )
    }

    // 保存修改
    fun saveSettings() {
        // A snapshot of operations is sent under the "operations" key. They are not cleared
        // afterwards.
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .setServiceTimeConfig(mapOf("operations" to operations.toList()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonSubscriber<BaseEntity<Any?>?>() {
                override fun onSuccess(entity: BaseEntity<Any?>?) {
                    toastData = ToastData("保存成功", ToastIcon.SUCCESS)
                    // Only ever set to true in this class, so the screen can react to it once.
                    isSaved = true
                }

                // On failure the pending operations stay, so the user can save again.
                override fun onErrorResult(e: ApiException) {
                    toastData = ToastData(e.serverMessage, ToastIcon.FAIL)
                }
            })
    }
}
