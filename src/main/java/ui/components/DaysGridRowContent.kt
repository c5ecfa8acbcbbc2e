/*
 * Fills one month page with rows * 7 equally weighted cells in a FlowRow: the previous month's
 * last days before the first day, the next month's first days after the last. Cell index, leading
 * and the day count in columns pick each cell's date, and DayItem draws it with taps passed to
 * onSelect.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

class DaysGridRowContent(
    val rows: Int,
    val leading: Int,
    val month: LocalDate,
    val selected: LocalDate,
    val marks: List<LocalDate>,
    val onSelect: (LocalDate) -> Unit,
    val columns: Int
) {

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun FlowRowScope.renderRow() {
        repeat(rows * 7) {
            val modifier = Modifier
                .weight(1f)
                .heightIn(min = 36.dp)

            Box(modifier, contentAlignment = Alignment.Center) {
                // Cells before the first day show the previous month, cells after the last day the next month.
                when {
                    // leading is the first day's column minus 1, so with leading 2 cells 0, 1, 2
                    // get the previous month's last-2, last-1 and last day; a Sunday start makes
                    // leading -1 and skips this branch.
                    it <= leading -> {
                        val day = month.minus(1, DateTimeUnit.MONTH).daysInMonth - (leading - it)
                        month.minus(1, DateTimeUnit.MONTH).withDay(day).let { line ->
                            DayItem(
                                line,
                                isDimmed = true,
                                selected = selected,
                                marked = marks.contains(line),
                                onSelect = { date -> onSelect(date) }
                            )
                        }
                    }

                    // With leading 2 and columns 31, cell 34 gives 32 > 31 and day 34 - 33 = 1 of
                    // the next month.
                    it - leading > columns -> month.plus(1, DateTimeUnit.MONTH)
                        .withDay(it - (columns + leading)).let { line ->
                            DayItem(
                                line,
                                isDimmed = true,
                                selected = selected,
                                marked = marks.contains(line),
                                onSelect = { date -> onSelect(date) }
                            )
                        }

                    else                               -> (it - leading).let { day ->
                        val isToday = today == month.withDay(day)
                        // Only current-month cells can get the today style; dimmed cells never
                        // pass isToday.
                        month.withDay(day).let { line ->
                            DayItem(
                                line,
                                isToday = isToday,
                                selected = selected,
                                marked = marks.contains(line),
                                onSelect = { date -> onSelect(date) }
                            )
                        }
                    }
                }
            }
        }
    }
}
