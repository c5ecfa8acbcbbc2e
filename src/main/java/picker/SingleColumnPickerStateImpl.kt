/*
 * Keeps the single-column picker's open flag and latest props in Compose snapshot state, which
 * rememberSingleColumnPickerState reads to render the picker.
 */
package picker

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SingleColumnPickerStateImpl : SingleColumnPickerState {
    private val openStateFlow: MutableState<Boolean> = mutableStateOf(false)
    private val propsStateFlow = mutableStateOf<SingleColumnPickerProps?>(null)

    val props get() = this.propsStateFlow.value
    val isOpen get() = this.openStateFlow.value

    /**
     * Only closes the picker, so it stays composed with open set to false until the next show
     * replaces the props.
     */
    fun dismiss() {
        setOpen(false)
    }

    /**
     * Props are set before opening, so the matching props are already present when isOpen turns
     * true.
     */
    override fun show(title: String?, range: List<String>, value: Int, onChange: (Int) -> Unit) {
        setProps(SingleColumnPickerProps(title, range, value, onChange))
        setOpen(true)
    }

    private fun setProps(value: SingleColumnPickerProps) {
        this.propsStateFlow.value = value
    }

    private fun setOpen(value: Boolean) {
        this.openStateFlow.value = value
    }
}
