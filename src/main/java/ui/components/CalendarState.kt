/*
 * Contract for a calendar pager's state: the shown month, the marked days and the selected day,
 * with setters that change them.
 */
package ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Stable
import kotlinx.datetime.LocalDate

@Stable
interface CalendarState {
    val month: LocalDate
    val marks: List<LocalDate>
    val selectedDay: LocalDate
    val pagerState: PagerState

    fun setMonth(month: LocalDate, animate: Boolean = true)
    fun selectDay(day: LocalDate)
    fun setMarks(marks: List<LocalDate>)
}
