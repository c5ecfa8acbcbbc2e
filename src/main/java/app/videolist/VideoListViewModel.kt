/*
 * Loads a course's video chapters into one Compose-observed UIState. The refresh callback kept in
 * that state marks refreshing, then calls loadVideoList. The request runs on the IO scheduler, and
 * its result is written back on the main thread.
 */
package app.videolist

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.http.ApiClient
import app.pickmedia.AppConfig
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.course.data.CourseChapter
import com.ralronex.course.data.DataItems
import com.ralronex.course.data.api.CourseApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.http.error.ApiError
import ui.components.PageState
import app.http.callback.ApiCallback
import toast.ToastUtil2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoListViewModel(val courseId: Int, val itemId: Int) : ViewModel() {

    /**
     * Lets the framework build this view model with a course id and an item id, which a
     * no-argument constructor could not take.
     */
    class VideoListViewModelFactory(private val courseId: Int, private val itemId: Int) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoListViewModel::class.java)) {
                return VideoListViewModel(courseId, itemId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }


    /**
     * Method references let UI code trigger refresh and update the last learned item without
     * holding the view model. The private setter keeps every state change inside this class.
     */
    var state: UIState by mutableStateOf(
        UIState(
            refresh = ::refresh,
            updateLastLearnItemId = ::updateLastLearnItemId
        )
    )
        private set

    private fun refresh() {
        state = state.copy(refreshing = true)
        loadVideoList()
    }

    fun loadVideoList(delayMillis: Long = 0L) {
        this.viewModelScope.launch {
            delay(delayMillis)
            ApiClient.getInstance()
                .createService(CourseApi::class.java)
                .getVideoList(courseId, itemId, "video")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ApiCallback<BaseEntity<DataItems<CourseChapter>>> {

                    override fun onError(apiError: ApiError?) {
                        // With no chapters on screen yet, the whole page switches to the error
                        // view. When chapters are already shown, the list stays and only a toast
                        // reports the message, or an empty string when apiError is null.
                        state = if (state.chapters.isEmpty()) {
                            state.copy(
                                pageState = PageState.UiStateError,
                                refreshing = false
                            )
                        } else {
                            // Show error tip
                            ToastUtil2.show(AppConfig.appContext, apiError?.message ?: "")
                            state.copy(
                                refreshing = false
                            )
                        }
                    }

                    override fun onSuccess(response: BaseEntity<DataItems<CourseChapter>>) {
                        // An empty item list gives the empty page, otherwise content. A last
                        // lesson id such as "42" becomes 42, while a missing lesson or a
                        // non-numeric id falls back to 0.
                        state = state.copy(
                            pageState = if (response.data.items.isEmpty())
                                PageState.UiStateEmpty
                            else
                                PageState.UiStateContent,
                            refreshing = false,
                            chapters = response.data.items,
                            lastLearnItemId = response.data.lastLesson?.id?.toIntOrNull() ?: 0
                        )
                    }
                })
        }
    }

    private fun updateLastLearnItemId(index: Int) {
        state = state.copy(lastLearnItemId = index)
    }
}
