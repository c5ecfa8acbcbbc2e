/*
 * Holds a date picker's open flag and latest props in Compose snapshot state, so composables that
 * read props or isOpen recompose when show or dismiss changes them. show stores a fresh
 * DatePickerProps and then opens, while dismiss only closes.
 */
package picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.datetime.LocalDate

class DatePickerStateImpl : DatePickerState {
    private val openStateFlow: MutableState<Boolean> = mutableStateOf(false)
    private val propsStateFlow = mutableStateOf<DatePickerProps?>(null)

    val props get() = this.propsStateFlow.value
    val isOpen get() = this.openStateFlow.value

    /**
     * The last props are kept after closing and are replaced only by the next show call.
     */
    fun dismiss() {
        setOpen(false)
    }

    override fun show(
        value: LocalDate?,
        type: DatePickerType,
        start: LocalDate,
        end: LocalDate,
        onChange: (LocalDate) -> Unit
    ) {
        // Props are written before the open flag, so any reader that sees isOpen true also finds
        // the matching props.
        setProps(DatePickerProps(value, type, start, end, onChange))
        setOpen(true)
    }

    private fun setProps(value: DatePickerProps) {
        this.propsStateFlow.value = value
    }

    private fun setOpen(value: Boolean) {
        this.openStateFlow.value = value
    }
}
