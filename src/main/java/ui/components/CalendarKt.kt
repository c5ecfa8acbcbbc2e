/*
 * Draws a month calendar: a header with title and arrows, a Sunday-first weekday bar, and a
 * horizontal pager with one page per month. Pages map to months as offsets from INITIAL_PAGE
 * relative to today. rememberCalendarState builds the state once and launches a coroutine that
 * selects the initial day, then reports every current-page change to the state as a month through
 * PageChangeCollector. Arrow presses and day taps go back through setMonth and selectDay.
 */
package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.todayIn
import theme.extraColors
import app.util4.clickableWithoutRipple
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.ceil

/**
 * Seven labels starting with Sunday, matching the column index the grid derives from isoDayNumber
 * % 7.
 */
private val weekDayLabels = arrayOf("日", "一", "二", "三", "四", "五", "六")

/**
 * Evaluated once when this file's top-level properties are initialized, so it keeps that date for
 * the life of the process; page-to-month arithmetic and the today highlight both use it.
 */
internal val today = Clock.System.todayIn(TimeZone.currentSystemDefault())

@Composable
private fun WeekDaysBar() {
    Row {
        weekDayLabels.forEach {
            Box(
                Modifier.weight(1f).padding(vertical = 5.dp), contentAlignment = Alignment.Center
            ) {
                Text(it, color = MaterialTheme.extraColors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}

/**
 * Local midnight at the start of this date in zone, as epoch milliseconds; Header passes it to
 * SimpleDateFormat, which formats in the default zone, the same zone used here by default.
 */
fun LocalDate.epochMillis(zone: TimeZone = TimeZone.currentSystemDefault()): Long =
    atTime(0, 0, 0).toInstant(zone).toEpochMilliseconds()

/**
 * Keeps year and month; the LocalDate constructor throws if day is outside 1..daysInMonth.
 */
fun LocalDate.withDay(day: Int) = LocalDate(year, monthNumber, day)

val LocalDate.daysInMonth: Int
    get() {
        // Divisible by 4, except centuries not divisible by 400, so such a century year gives
        // February 28 days.
        val isLeap = year % 4 == 0 && (year % 100 != 0 || year % 400 == 0)
        return when {
            monthNumber == 2 && isLeap -> 29
            monthNumber == 2                -> 28
            monthNumber in intArrayOf(4, 6, 9, 11) -> 30
            else -> 31
        }
    }

// The pager page INITIAL_PAGE shows the current month; other pages are month offsets from it.
internal const val INITIAL_PAGE = 1000

/**
 * Today gets a filled circle, primary when also selected, and a fixed label instead of the number;
 * another selected day gets a thin outline. Dimmed cells are drawn at 40% opacity in normal
 * weight.
 */
@Composable
internal fun DayItem(
    date: LocalDate,
    isToday: Boolean = false,
    isDimmed: Boolean = false,
    selected: LocalDate,
    marked: Boolean = false,
    onSelect: (LocalDate) -> Unit,
) {
    Column(
        (if (isDimmed) Modifier.alpha(0.4f) else Modifier).clickableWithoutRipple { onSelect(date) },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            (if (isToday) {
                if (date == selected) Modifier.background(MaterialTheme.colorScheme.primary, CircleShape)
                else Modifier.background(MaterialTheme.extraColors.todayBackground, CircleShape)
            } else {
                if (date == selected) Modifier.border(0.5.dp, MaterialTheme.colorScheme.primary, CircleShape)
                else Modifier
            }).sizeIn(minWidth = 25.dp, minHeight = 25.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                if (isToday) "今" else date.dayOfMonth.toString(),
                color = if (isToday) MaterialTheme.colorScheme.onPrimary
                else if (date == selected) MaterialTheme.colorScheme.primary
                else MaterialTheme.extraColors.textPrimary,
                fontSize = 14.sp,
                fontWeight = if (isDimmed) FontWeight.Normal else FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
        Spacer(Modifier.height(2.dp))
        // The 3dp spacer stands in for the dot so marked and unmarked cells keep equal height.
        if (marked) Box(Modifier.size(3.dp).background(MaterialTheme.colorScheme.primary, CircleShape))
        else Spacer(Modifier.height(3.dp))
    }
}

@Composable
private fun Header(month: LocalDate, onNavigate: (LocalDate) -> Unit) {
    Row(
        Modifier.heightIn(min = 47.5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Header never moves the pager itself; the new month only takes effect through onNavigate.
        IconButton({ onNavigate(month.minus(1, DateTimeUnit.MONTH)) }) {
            Icon(Icons.Filled.KeyboardArrowLeft, contentDescription = null)
        }
        Text(
            SimpleDateFormat(
                "yyyy年MM月",
                Locale.getDefault()
            ).format(month.epochMillis()),
            color = MaterialTheme.extraColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        IconButton({ onNavigate(month.plus(1, DateTimeUnit.MONTH)) }) {
            Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
        }
    }
}

@Composable
fun rememberCalendarState(
    initialDate: LocalDate = today,
    onDayChanged: ((LocalDate) -> Unit) = {},
    onMonthChanged: ((LocalDate) -> Unit) = {}
): CalendarState {
    val day = initialDate
    val scope = rememberCoroutineScope()
    // Start page is INITIAL_PAGE plus the month distance from today to initialDate: today in month
    // 3 and initialDate in month 1 of next year gives 1000 + 12 - 2 = 1010. The 2000 pages allow
    // 1000 months back and 999 ahead.
    val pager = rememberPagerState(
        INITIAL_PAGE + (day.year - today.year) * 12 + (day.monthNumber - today.monthNumber),
        pageCount = { 2000 }
    )
    // remember has no keys, so later initialDate or callback arguments are ignored.
    return remember {
        CalendarStateImpl(day, pager, scope, onMonthChanged = onMonthChanged, onDayChanged = onDayChanged)
    }.apply {
        // Runs once: selects the initial day, then collects the current page forever; snapshotFlow
        // emits the starting page first, so setMonth also runs on launch.
        LaunchedEffect(Unit) {
            selectDay(day)
            snapshotFlow { pager.currentPage }.collect(PageChangeCollector(this@apply))
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DaysGrid(
    pagerState: PagerState,
    selected: LocalDate,
    marks: List<LocalDate>,
    onSelect: (LocalDate) -> Unit
) {
    // currentMonth keeps today's shifted day rather than day 1; only its year and month matter
    // below.
    HorizontalPager(pagerState) { page ->
        val currentMonth = today.plus(page - INITIAL_PAGE, DateTimeUnit.MONTH)
        val daysInMonth = currentMonth.daysInMonth
        // Sunday-first column of the month's first day
        val dayOfWeek = currentMonth.withDay(1).dayOfWeek.isoDayNumber % 7
        FlowRow(Modifier.fillMaxWidth(), maxItemsInEachRow = 7) {
            // Rows are ceil((firstColumn + daysInMonth) / 7) held to 5..6: a Saturday start
            // (column 6) with 31 days needs 37 cells, so 6 rows; a 28-day month starting Sunday
            // fills 4 and is padded to 5.
            with(
                DaysGridRowContent(
                    ((dayOfWeek + daysInMonth) / 7.0f).let { day ->
                        ceil(day).toInt().coerceIn(5, 6)
                    }, dayOfWeek - 1, currentMonth, selected, marks, onSelect, daysInMonth
                )
            ) {
                renderRow()
            }
        }
    }
}

@Composable
fun WeCalendar(
    state: CalendarState = rememberCalendarState()
) {
    Column {
        header@ run {
            Header(state.month, { month -> state.setMonth(month) })
        }
        WeekDaysBar()
        DaysGrid(
            state.pagerState, state.selectedDay, state.marks, { day -> state.selectDay(day) }
        )
    }
}
