/*
 * Keeps the calendar's month, marks and selected day in Compose state, so composables that read
 * them recompose when they change. setMonth stores the month, optionally scrolls the pager to that
 * month's page, then reports it. selectDay stores and reports the day, and setMarks only stores.
 * Page indices count whole months from a reference point 1000 months before today.
 */
package ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus

class CalendarStateImpl(
    initialDate: LocalDate,
    override val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val onMonthChanged: (LocalDate) -> Unit,
    private val onDayChanged: (LocalDate) -> Unit,
) : CalendarState {
    // Reference month that pager page indices are counted from
    private val _today = today.minus(1000, DateTimeUnit.MONTH)
    /**
     * The month and the selected day both start at initialDate, and the marks start empty until
     * setMarks is called.
     */
    private var monthState by mutableStateOf(initialDate)
    private var marksState by mutableStateOf(listOf<LocalDate>())
    private var selectedDayState by mutableStateOf(initialDate)

    override val month: LocalDate
        get() = monthState
    override val marks: List<LocalDate>
        get() = marksState
    override val selectedDay: LocalDate
        get() = selectedDayState

    override fun setMonth(month: LocalDate, animate: Boolean) {
        monthState = month
        if (animate) {
            coroutineScope.launch {
                // Only the year and month count and the day is ignored, so a month in the same
                // year and month as today gives page 1000.
                val index = monthsBetween(_today, month)
                pagerState.animateScrollToPage(index)
            }
        }
        // Runs at once, before any scroll finishes, and also when animate is false.
        onMonthChanged(month)
    }

    override fun selectDay(day: LocalDate) {
        selectedDayState = day
        onDayChanged(day)
    }

    override fun setMarks(marks: List<LocalDate>) {
        marksState = marks
    }

    /**
     * Borrows a year when the month goes backwards: a year difference of 1 and a month difference
     * of -3 give 0*12+9 = 9.
     */
    private fun monthsBetween(from: LocalDate, to: LocalDate): Int {
        var years = to.year - from.year
        var months = to.monthNumber - from.monthNumber
        if (months < 0) {
            years--
            months += 12
        }
        return years * 12 + months
    }
}
