package ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus
import t10.g0_2

class CalendarStateImpl(
    initialDate: g0_2,
    override val pagerState: PagerState,
    private val coroutineScope: CoroutineScope,
    private val onMonthChanged: (g0_2) -> Unit,
    private val onDayChanged: (g0_2) -> Unit,
) : CalendarState {
    // Reference month that pager page indices are counted from
    private val _today = today.minus(1000, DateTimeUnit.MONTH)
    private var monthState by mutableStateOf(initialDate)
    private var marksState by mutableStateOf(listOf<g0_2>())
    private var selectedDayState by mutableStateOf(initialDate)

    override val month: g0_2
        get() = monthState
    override val marks: List<g0_2>
        get() = marksState
    override val selectedDay: g0_2
        get() = selectedDayState

    override fun setMonth(month: g0_2, animate: Boolean) {
        // State and onMonthChanged update at once; the pager scroll is launched and finishes
        // later.
        monthState = month
        if (animate) {
            coroutineScope.launch {
                val index = monthsBetween(_today, month)
                pagerState.animateScrollToPage(index)
            }
        }
        onMonthChanged(month)
    }

    override fun selectDay(day: g0_2) {
        // Only the selected day changes; month and pager stay as they are.
        selectedDayState = day
        onDayChanged(day)
    }

    override fun setMarks(marks: List<g0_2>) {
        marksState = marks
    }

    /**
     * Borrows a year when the month goes backwards: a year difference of 1 and a month difference
     * of -3 give 0*12+9 = 9.
     */
    private fun monthsBetween(from: g0_2, to: g0_2): Int {
        var years = to.year - from.year
        var months = to.monthNumber - from.monthNumber
        if (months < 0) {
            years--
            months += 12
        }
        return years * 12 + months
    }
}
