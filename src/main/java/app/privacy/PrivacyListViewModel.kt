/*
 * Fetches a privacy list from ListenerApi on an IO thread and publishes it as Compose state on the
 * main thread. Each request carries a sequence number so only the newest response changes state;
 * setSubjectType and refresh both start a request.
 */
package app.privacy

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.util.ToastUtils
import com.ralronex.listener.data.PrivacyInfo
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.commonlib.base.bean.BaseEntity
import app.network.NetworkManager
import ui.components.UiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PrivacyListViewModel : ViewModel() {
    // 页面状态
    var uiState: UiState by mutableStateOf(UiState.UiStateLoading)
        private set

    // 加载状态
    var isLoading: Boolean by mutableStateOf(false)
        private set

    // 隐私信息列表
    val privacyList = mutableStateListOf<PrivacyInfo>()

    // 请求参数 subjectType
    private var subjectType = 0

    // 最近一次请求的序号
    private var requestSeq = 0

    fun loadPrivacyList() {
        val params = mapOf("subjectType" to subjectType, "appType" to 1)
        // Incrementing before the call marks this as the newest request, so any older response
        // still in flight is dropped.
        val seq = ++requestSeq

        NetworkManager.getInstance()
            .createService(ListenerApi::class.java)
            .getPrivacyList(params)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                // 加载完成
            }
            .subscribe(object : CommonSubscriber<BaseEntity<List<PrivacyInfo>>>() {
                override fun onSuccess(t: BaseEntity<List<PrivacyInfo>>?) {
                    // Example: refresh starts seq 1, then setSubjectType starts seq 2; seq 1 is
                    // ignored whenever it arrives, so the list matches the latest subjectType.
                    if (seq != requestSeq) return
                    isLoading = false
                    privacyList.clear()
                    // A null entity or null data leaves the list empty, giving the empty state
                    // below.
                    t?.data?.let { list ->
                        privacyList.addAll(list)
                    }
                    // 更新页面状态
                    uiState =
                        if (privacyList.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent
                }

                override fun onErrorResult(ex: ApiException?) {
                    if (seq != requestSeq) return
                    isLoading = false
                    // A failed reload keeps existing items visible; the error state appears only
                    // when nothing is shown.
                    if (privacyList.isEmpty()) {
                        uiState = UiState.UiStateError
                    }
                    ToastUtils.showShortToast(AppConfig.appContext, ex?.serverMessage)
                }
            })
    }

    // 设置 subjectType 并重新加载
    fun setSubjectType(type: Int) {
        subjectType = type
        loadPrivacyList()
    }

    // 刷新
    fun refresh() {
        // Only refresh turns isLoading on; it is cleared when the current request finishes.
        isLoading = true
        loadPrivacyList()
    }
}
