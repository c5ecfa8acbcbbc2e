package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dismiss.wePopup
import kotlinx.datetime.LocalDate
import ui.components.lengthOfMonth

/**
 * Which parts of a date a picker offers: year and month, or year, month and day.
 */
enum class DatePickerType { MONTH, DAY }

typealias DateMode = DatePickerType

/**
 * Year, month (and day) lists side by side between minDate and maxDate; a tap on a row reports the
 * date it makes with the other columns (month mode reports the 1st). The day is cut to the month's
 * length.
 */
@Composable
fun DatePicker(
    select: LocalDate?,
    dateMode: DateMode = DateMode.DAY,
    minDate: LocalDate,
    maxDate: LocalDate,
    onSelectedDate: (LocalDate) -> Unit,
) {
    val current = select ?: minDate
    fun report(year: Int, month: Int, day: Int) {
        val first = LocalDate(year, month, 1)
        val date = if (dateMode == DateMode.MONTH) first else LocalDate(year, month, day.coerceAtMost(lengthOfMonth(first)))
        onSelectedDate(if (date < minDate) minDate else if (date > maxDate) maxDate else date)
    }
    Row(Modifier.fillMaxWidth().height(270.dp)) {
        DateColumn(Modifier.weight(1f), (minDate.year..maxDate.year).toList(), current.year, "年") {
            report(it, current.monthNumber, current.dayOfMonth)
        }
        DateColumn(Modifier.weight(1f), (1..12).toList(), current.monthNumber, "月") {
            report(current.year, it, current.dayOfMonth)
        }
        if (dateMode == DateMode.DAY) {
            DateColumn(Modifier.weight(1f), (1..lengthOfMonth(current)).toList(), current.dayOfMonth, "日") {
                report(current.year, current.monthNumber, it)
            }
        }
    }
}

@Composable
private fun DateColumn(modifier: Modifier, values: List<Int>, selected: Int, unit: String, onPick: (Int) -> Unit) {
    val state = rememberLazyListState((values.indexOf(selected) - 2).coerceAtLeast(0))
    LazyColumn(modifier, state = state) {
        items(values) { value ->
            val picked = value == selected
            Box(
                Modifier.fillMaxWidth().height(44.dp)
                    .background(if (picked) Color(0xFFEEF3FF) else Color.Transparent)
                    .clickable { onPick(value) },
                contentAlignment = Alignment.Center,
            ) {
                Text("$value$unit", color = if (picked) MaterialTheme.colorScheme.primary else Color(0xFF333333), fontSize = 15.sp)
            }
        }
    }
}

/**
 * Remembers a date picker state and composes its sheet here once show() has given it props: the
 * columns start on the given date (or the range's start), taps move the pick, 确定 reports it
 * through onChange and closes, 取消 closes without reporting.
 */
@Composable
fun rememberDatePickerState(): DatePickerState {
    val state = remember { DatePickerStateImpl() }
    state.props?.let { props ->
        var picked by remember(props) { mutableStateOf(props.value ?: props.start) }
        wePopup(visible = state.isOpen, onClose = { state.dismiss() }) {
            Row(Modifier.fillMaxWidth().height(44.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("取消", Modifier.clickable { state.dismiss() }.padding(horizontal = 15.dp), color = Color(0xFF808796), fontSize = 15.sp)
                Spacer(Modifier.weight(1f))
                Text("确定", Modifier.clickable {
                    props.onChange(picked)
                    state.dismiss()
                }.padding(horizontal = 15.dp), color = MaterialTheme.colorScheme.primary, fontSize = 15.sp)
            }
            DatePicker(picked, props.type, props.start, props.end) { picked = it }
        }
    }
    return state
}
