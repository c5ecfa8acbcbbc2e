/*
 * Loads the course hour data from the network and exposes it as Compose state in loadStatus and
 * courseHours. The request runs on IoScheduler and its result comes back on the main thread, where
 * the callbacks write the state so that composables reading it recompose. resetStatus puts the
 * status back to Loading, and calling loadCourseList again repeats the request.
 */
package app.course.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import com.ralronex.listener.data.CourseHoursData
import com.ralronex.listener.data.api.ListenerApi
import com.weldemex.commonlib.base.bean.BaseEntity
import ui.components.UiState

class CourseListViewModel: ViewModel() {
    /**
     * This block is declared before the state properties, so it runs before their initializers.
     * The subscription callbacks must not write loadStatus or courseHours until construction has
     * finished.
     */
    init {
        loadCourseList()
    }

    /**
     * Only this class can change the status: Loading until a result arrives, then Content, Empty
     * or Error.
     */
    var loadStatus: UiState by mutableStateOf(UiState.UiStateLoading)
        private set
    /**
     * Starts with zero totals and an empty list, so the UI has a value before the first response.
     * onErrorResult checks this value to decide what to show on failure.
     */
    var courseHours: CourseHoursData by mutableStateOf(
        CourseHoursData(
            totalCourseHours = 0, completedCourseHours = 0,
            courseHourItems = emptyList()
        )
    )
    /**
     * Does not clear courseHours, so if a later request fails the old items are still shown as
     * Content.
     */
    fun resetStatus() {
        loadStatus = UiState.UiStateLoading
    }

    fun loadCourseList() {
        NetworkManager.getInstance()
            .createService(ListenerApi::class.java)
            .getCourseList()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .doOnTerminate { }
            .subscribe(object :
                CommonSubscriber<BaseEntity<CourseHoursData>>() {
                // Any previously loaded items stay on screen. For example, if the first load
                // returned 3 items and a reload fails, the status becomes Content with those 3
                // items. The status becomes Error only when no items were ever loaded.
                override fun onErrorResult(e: ApiException) {
                    if (courseHours.courseHourItems != null && courseHours.courseHourItems.orEmpty()
                            .isNotEmpty()
                    ) {
                        loadStatus = UiState.UiStateContent
                    } else
                        loadStatus = UiState.UiStateError
                }
                override fun onSuccess(t: BaseEntity<CourseHoursData>) {
                    // The stored data is replaced even when the response has no items, so an empty
                    // response clears the old list.
                    courseHours = t.data
                    if (t.data.courseHourItems != null && t.data.courseHourItems.orEmpty()
                            .isNotEmpty()
                    ) {
                        loadStatus = UiState.UiStateContent
                    } else {
                        // A null or empty item list counts as Empty, not Error.
                        loadStatus = UiState.UiStateEmpty
                    }
                }
            })
    }
}
