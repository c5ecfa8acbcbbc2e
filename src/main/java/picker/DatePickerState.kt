package picker

import androidx.compose.runtime.Stable
import t10.g0_2
import ext.now
import util.minusDays
import util.plusDays

@Stable
interface DatePickerState {
    fun show(
        value: g0_2? = null,
        type: DatePickerType = DatePickerType.DAY,
        start: g0_2 = g0_2.now().minusDays(50),
        end: g0_2 = g0_2.now().plusDays(10),
        onChange: (g0_2) -> Unit
    )
}
