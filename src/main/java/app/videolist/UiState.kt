/*
 * Immutable state for the video list screen, starting in loading with no chapters. The no-op
 * callback defaults let a UIState exist before a view model supplies real ones.
 */
package app.videolist

import androidx.compose.runtime.Stable
import com.ralronex.course.data.CourseChapter
import ui.components.PageState

@Stable
data class UIState(
    val pageState: PageState = PageState.UiStateLoading,
    val refreshing: Boolean = false,
    val chapters: List<CourseChapter> = emptyList(),
    val lastLearnItemId: Int = 0,
    val refresh: () -> Unit = ::noOpRefresh,
    val updateLastLearnItemId: (Int) -> Unit = ::noOpIndexUpdate,
) {
    // Default callbacks that do nothing
    companion object {
        fun noOpRefresh() {
        }

        fun noOpIndexUpdate(index: Int) {
        }
    }
}
