/*
 * Contract for opening a date picker with an optional selected date, a granularity, date bounds
 * and a change callback.
 */
package picker

import androidx.compose.runtime.Stable
import kotlinx.datetime.LocalDate
import ext.now
import util.minusDays
import util.plusDays

@Stable
interface DatePickerState {
    /**
     * Default arguments are evaluated per call, so start and end are recomputed from
     * LocalDate.now() each time show runs.
     */
    fun show(
        value: LocalDate? = null,
        type: DatePickerType = DatePickerType.DAY,
        start: LocalDate = LocalDate.now().minusDays(50),
        end: LocalDate = LocalDate.now().plusDays(10),
        onChange: (LocalDate) -> Unit
    )
}
