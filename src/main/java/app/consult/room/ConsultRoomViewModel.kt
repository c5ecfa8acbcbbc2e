/*
 * Holds one consultation's info in Compose state and refreshes it from the benefit API.
 * fetchInfoAfter waits, requests the info and stores it. If the consultation is still at status 0
 * with seconds left, it starts a countdown. When the countdown ends, the local copy is set to
 * status 1 and another fetch follows three seconds later. The nested factory passes the consult id
 * in.
 */
package app.consult.room

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.network.NetworkManager
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.util.ToastUtils
import com.ralronex.qbbenefit.data.ZixunInfo
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ConsultRoomViewModel(val consultId: Int) : ViewModel() {

    /**
     * Backed by mutableStateOf, so Compose readers of info recompose when it is replaced.
     */
    private val _info = mutableStateOf<ZixunInfo?>(null)
    var info: ZixunInfo?
        get() = _info.value
        set(value) { _info.value = value }

    /** 距开始的剩余时间，秒 */
    private var remainSeconds = 0
    private var pollJob: Job? = null

    private fun runCountdown() {
        // Cancelling first means at most one countdown coroutine is alive at a time.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            // The loop ticks once per second, so a remainSeconds of 90 ends it after about 90
            // seconds, and a value of 0 skips straight on.
            while (remainSeconds > 0) {
                delay(1000L)
                remainSeconds--
            }
            // 倒计时结束，状态置为进行中
            info = info?.copy(zixunStatus = 1)
            // Fetches again so that the server's status replaces the locally assumed one.
            fetchInfoAfter(3000L)
        }
    }

    fun fetchInfoAfter(delayMs: Long) {
        // Running in viewModelScope means the pending delay is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            delay(delayMs)
            NetworkManager.getInstance().createService(BenefitApi::class.java)
                .getZixunInfo(consultId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { }
                .subscribe(object : CommonSubscriber<BaseEntity<ZixunInfo>>(true) {
                    override fun onErrorResult(apiException: ApiException) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), apiException.getServerMessage())
                    }

                    override fun onSuccess(result: BaseEntity<ZixunInfo>?) {
                        if (result != null) {
                            val data = result.data ?: return
                            // Stops any running countdown before the new remaining time replaces
                            // the old one.
                            pollJob?.cancel()
                            info = data
                            remainSeconds = data.beginRemainTime
                            // For example, beginRemainTime 60 with status 0 starts a new
                            // countdown, while status 1 or 0 seconds leaves the countdown stopped.
                            if (remainSeconds > 0 && data.zixunStatus == 0) {
                                runCountdown()
                            }
                        }
                    }
                })
        }
    }

    class ConsultRoomViewModelFactory(private val consultId: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return if (modelClass.isAssignableFrom(ConsultRoomViewModel::class.java)) {
                ConsultRoomViewModel(consultId) as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
