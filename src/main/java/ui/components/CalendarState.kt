package ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable
import t10.g0_2

/**
 * setMonth animates the pager unless animate is false.
 */
@Stable
interface CalendarState {
    val month: g0_2
    val marks: List<g0_2>
    val selectedDay: g0_2
    val pagerState: PagerState

    fun setMonth(month: g0_2, animate: Boolean = true)
    fun selectDay(day: g0_2)
    fun setMarks(marks: List<g0_2>)
}
