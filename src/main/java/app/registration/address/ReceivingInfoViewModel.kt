/*
 * Holds the user's saved receiving addresses as Compose state. Construction starts a fetch whose
 * result sets pageState to Error, Empty or Content, and refresh resets it to Loading before
 * fetching again. Deleting calls the API and, on success, removes the entry from the local list
 * instead of refetching. Delete progress and results go through a separate toast state.
 */
package app.registration.address

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.http.ApiClient
import app.http.callback.ApiCallback
import com.weldemex.commonlib.base.bean.BaseEntity
import com.briroza.compose.core.data.ToastData
import com.ralronex.registration.data.ReceivingInfo
import com.ralronex.registration.data.api.RegistrationApi
import app.http.error.ApiError
import kotlin.time.Duration.Companion.seconds
import app.rx.scheduler.MainScheduler
import app.rx.scheduler.IoScheduler
import ui.components.UiState
import ui.toast.ToastType

class ReceivingInfoViewModel(val addressId: String?) : ViewModel() {
    /**
     * The fetch is asynchronous; its callbacks run later on the main scheduler and write uiState
     * then.
     */
    init {
        loadAddresses()
    }

    /**
     * The state carries refresh as a function reference, so whatever renders it can start a
     * reload.
     */
    private val uiState = mutableStateOf(
        RegisteredUiState(
            refresh = ::refresh,
        )
    )
    private val toastState = mutableStateOf(ToastData())

    private fun refresh() {
        // Loading is set explicitly only on refresh; the first load relies on the default Loading
        // page state.
        uiState.value = uiState.value.copy(pageState = UiState.Loading)
        loadAddresses()
    }

    private fun loadAddresses() {


        ApiClient.getInstance().createService(RegistrationApi::class.java)

            .myAddressList()

            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<List<ReceivingInfo>>?> {
                override fun onError(error: ApiError?) {
                    uiState.value = uiState.value.copy(pageState = UiState.Error)
                }

                override fun onSuccess(entity: BaseEntity<List<ReceivingInfo>>?) {
                    // A null body or null data leaves the state unchanged, so the page keeps what
                    // it showed before, which is Loading on the first load.
                    val list = entity?.data ?: return

                    // An empty list selects the Empty page rather than Content.
                    uiState.value = uiState.value.copy(
                        pageState = if (list.isEmpty()) UiState.Empty else UiState.Content,
                        data = list,
                    )
                }
            })
    }

    /**
     * 删除收货地址
     */
    fun deleteAddress2(id: String) {
        toastState.value =
            toastState.value.copy(
                "正在删除",
                ToastType.LOADING,
                120.seconds,
                true
            )

        ApiClient.getInstance().createService(RegistrationApi::class.java)
            .deleteAddress(id)

            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<Any?>?> {
                override fun onError(error: ApiError?) {
                    // On failure the list is left as it was.
                    showToast(error?.message ?: "删除失败")
                }

                override fun onSuccess(entity: BaseEntity<Any?>?) {
                    toastState.value =
                        toastState.value.copy("删除成功", ToastType.SUCCESS, 1.seconds)

                    val list =
                        uiState.value.data.toMutableList()
                    // Removes every entry with this id; deleting from a one-item list holding id
                    // "a" leaves an empty list and switches the page to Empty.
                    list.removeIf { it.id == id }
                    uiState.value = uiState.value.copy(
                        pageState = if (list.isEmpty()) UiState.Empty else UiState.Content,
                        data = list,
                    )
                }
            })
    }

    fun getToast(): ToastData = toastState.value

    fun setToast(data: ToastData) {
        toastState.value = data
    }

    fun showToast(title: String) {
        toastState.value = ToastData(title)
    }

    class ReceivingViewModelFactory(private val addressId: String?) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ReceivingInfoViewModel::class.java)) {
                return ReceivingInfoViewModel(addressId) as T
            }
            // Any other requested class is rejected with an exception.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun getUiState(): RegisteredUiState = uiState.value
    fun setUiState(state: RegisteredUiState) {
        uiState.value = state
    }
}
