/*
 * Fetches the unregistered exam list through RegistrationApi on the IO scheduler, once at creation
 * and again on each refresh, and delivers the result on the main thread. The single
 * Compose-observable uiState is always replaced through copy rather than mutated. Its private
 * refresh is handed into that state, so the UI can start a reload without another public method.
 */
package registration.ui.registered

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.http.ApiClient
import app.http.callback.ApiCallback
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.registration.data.UnregisterData
import com.ralronex.registration.data.api.RegistrationApi
import app.http.error.ApiError
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import ui.components.UiState

class UnregisteredViewModel : ViewModel() {

    init {
        loadExamList()
    }

    //页面唯一状态
    var uiState by mutableStateOf(UnregisteredUiState(refresh = ::refresh))
        private set

    /**
     * Sets isRefreshing before reloading so the UI sees a refresh in progress; both outcome
     * callbacks set it back to false.
     */
    private fun refresh(){
        uiState = uiState.copy(isRefreshing = true)
        loadExamList()
    }

    private fun loadExamList(){

        ApiClient.getInstance().createService(RegistrationApi::class.java).getUnregisteredExamList()
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate { onLoadFinished() }
                .subscribe(object : ApiCallback<BaseEntity<List<UnregisterData>>> {

                    // A failure keeps the data that was already loaded and only switches to the
                    // error page state.
                    override fun onFailure(error: ApiError?) {
                        //请求失败
                        this@UnregisteredViewModel.uiState = this@UnregisteredViewModel.uiState.copy(pageState = UiState.UiStateError, isRefreshing = false)
                    }

                    // The page state follows the list size: an empty list gives UiStateEmpty and
                    // three items give UiStateContent; data is replaced in both cases.
                    override fun onSuccess(entity: BaseEntity<List<UnregisterData>>?) {
                        // A null entity or data shows the empty state and clears isRefreshing.
                        entity?.data?.let {
                            //更新数据
                            this@UnregisteredViewModel.uiState = this@UnregisteredViewModel.uiState.copy(pageState = if (it.isEmpty()) UiState.UiStateEmpty else UiState.UiStateContent,isRefreshing = false, data = it)
                        } ?: run {
                            // The earlier data is kept here; only pageState and isRefreshing
                            // change.
                            this@UnregisteredViewModel.uiState = this@UnregisteredViewModel.uiState.copy(pageState = UiState.UiStateEmpty, isRefreshing = false)
                        }
                    }
                })
    }

    private fun onLoadFinished(){

    }
}
