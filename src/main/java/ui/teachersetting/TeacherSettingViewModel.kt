/*
 * Holds the teacher's public-consultation switch as an integer status and exposes it as the
 * enabled Boolean. loadSettings fills the status from the server. Writing enabled sets the new
 * status at once and sends it, so the UI changes before the reply. Failures from both calls are
 * shown as a short toast with the server message.
 */
package ui.teachersetting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.network.NetworkManager
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.util.ToastUtils
import com.ralronex.qbbenefit.data.ProviderServiceState
import com.ralronex.qbbenefit.data.api.BenefitApi
import com.weldemex.commonlib.base.bean.BaseEntity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TeacherSettingViewModel : ViewModel() {

    /**
     * Starts at 0, so enabled reads false until loadSettings succeeds.
     */
    private var publicStatus by mutableStateOf(0)

    // 公益咨询开关：publicStatus 为 1 时开启；设置时提交给服务端，失败则恢复原值
    var enabled: Boolean
        get() = publicStatus == 1
        set(value) = saveStatus(if (value) 1 else 0)

    // 获取老师服务状态
    fun loadSettings() {
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .providerSState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonSubscriber<BaseEntity<ProviderServiceState?>?>() {
                override fun onSuccess(entity: BaseEntity<ProviderServiceState?>?) {
                    // Null data leaves the current value as it is.
                    entity?.data?.let { publicStatus = it.publicStatus }
                }

                override fun onErrorResult(e: ApiException) {
                    // The toast uses the application context, so no screen reference is held.
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                }
            })
    }

    // 设置服务状态
    private fun saveStatus(status: Int) {
        // The previous value is kept so a failed request can put it back.
        val old = publicStatus
        publicStatus = status
        NetworkManager.getInstance()
            .createService(BenefitApi::class.java)
            .setProviderSState(status)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonSubscriber<BaseEntity<Any?>?>() {
                // Nothing to do on success; the status was already set before the request.
                override fun onSuccess(entity: BaseEntity<Any?>?) {}

                override fun onErrorResult(e: ApiException) {
                    publicStatus = old
                    ToastUtils.showShortToast(AppConfig.getAppContext(), e.serverMessage)
                }
            })
    }
}
