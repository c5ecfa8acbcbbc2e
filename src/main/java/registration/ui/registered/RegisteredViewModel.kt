/*
 * Holds the registered list screen's state and toast as Compose state, loading the list from
 * RegistrationApi on creation and on refresh. Requests run on the IO scheduler and their callbacks
 * on the Android main thread, where each one replaces uiState or toastState with a copied value.
 * Saving an address shows a masked loading toast, then on success updates only the matching item
 * in place instead of reloading.
 */
package registration.ui.registered

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import app.http.ApiClient
import app.http.callback.ApiCallback
import app.http.error.ApiError

import com.weldemex.commonlib.base.bean.BaseEntity
import com.briroza.compose.core.data.ToastData
import com.ralronex.registration.data.RegisteredData
import com.ralronex.registration.data.api.RegistrationApi

import kotlin.time.Duration.Companion.seconds

import ui.components.UiState
import ui.toast.ToastType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisteredViewModel: ViewModel() {
    /**
     * The initial state carries a reference to refresh, so the UI can ask for a reload without
     * direct access to the private method; private set keeps writes inside this class.
     */
    var uiState by mutableStateOf(
        RegisteredUiState(
            refresh = ::refresh
        )
    )
        private set
    var toastState by mutableStateOf(ToastData())

    var selectedId: String? = null
    fun showToast(title: String) {
        // A fresh ToastData keeps only the title, so any icon, duration or mask from an earlier
        // toast is reset to defaults.
        toastState = ToastData(
            title = title,
        )
    }

    init {
        // The first load starts as soon as the ViewModel is constructed.
        loadRegisteredExams()
    }

    fun submitAddress(id: String, addressId: String) {
        // The 120-second masked loading toast stays up until the success copy or showToast
        // replaces it.
        toastState = toastState.copy(title = "请稍候", icon = ToastType.LOADING, duration = 120.seconds, mask = true)
        ApiClient.getInstance().createService(RegistrationApi::class.java)
            .postAddress(id, addressId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { onSaveFinished() }
            .subscribe(object: ApiCallback<BaseEntity<Any?>> {
                override fun onSuccess(t: BaseEntity<Any?>?) {
                    // copy keeps mask = true from the loading toast and only shortens duration to
                    // 1 second.
                    toastState = toastState.copy(title = "保存成功", icon = ToastType.SUCCESS, duration = 1.seconds)
                    // Only the matching item's addressId changes, in a new list (the screen redraws
                    // only a changed state); an unknown id leaves data as is.
                    uiState = uiState.copy(data = uiState.data.map { if (it.id == id) it.copy(addressId = addressId) else it })
                }

                override fun onError(error: ApiError?) {
                    showToast(error?.message ?: "确认地址失败")
                }
            })
    }

    private fun refresh() {
        // The refresh flag is set before reloading and is cleared by both onSuccess and onError in
        // loadRegisteredExams.
        uiState = uiState.copy(isRefreshing = true)
        loadRegisteredExams()
    }

    private fun loadRegisteredExams() {
        ApiClient.getInstance().createService(RegistrationApi::class.java)
            .getRegisteredExamList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { onLoadTerminated() }
            .subscribe(object : ApiCallback<BaseEntity<List<RegisteredData>>> {
                override fun onSuccess(t: BaseEntity<List<RegisteredData>>?) {
                    // A null body or null data is shown as an empty list, and isRefreshing is cleared.
                    t?.data.orEmpty().let { list ->
                        uiState = uiState.copy(
                            pageState = if (list.isEmpty()) UiState.Empty else UiState.Content,
                            data = list,
                            isRefreshing = false,
                        )
                    }
                }

                override fun onError(error: ApiError?) {
                    // On error the earlier data stays in uiState; only pageState and the refresh
                    // flag change.
                    uiState = uiState.copy(pageState = UiState.Error, isRefreshing = false)
                }
            })
    }

    private fun onLoadTerminated() {}
    private fun onSaveFinished() {}
}
