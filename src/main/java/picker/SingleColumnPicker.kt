/*
 * Adapts a single list of labels to MPicker's column-array arguments. It also provides a
 * remembered state object whose show call puts the picker on screen.
 */
package picker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun SingleColumnPicker(
    open: Boolean,
    title: String? = null,
    range: List<String>,
    value: Int,
    onChange: (Int) -> Unit,
    onCancel: () -> Unit
) {
    // MPicker reports one index per column, and with a single column the first entry is the chosen
    // index into range.
    val onSelect: (Array<Int>) -> Unit = { selected: Array<Int> ->
        onChange(selected.first())
    }

    MPicker(open, arrayOf(range), arrayOf(value), title, onCancel = onCancel, onConfirm = onSelect)
}

@Composable
fun rememberSingleColumnPickerState(): SingleColumnPickerState {
    // remember keeps one state object across recompositions; reading props and isOpen here makes
    // show and dismiss trigger recomposition of this composable.
    val state = remember { SingleColumnPickerStateImpl() }
    // The picker is only rendered once show() has supplied its props
    state.props?.let { props ->
        SingleColumnPicker(
            state.isOpen,
            props.title,
            props.range,
            props.value,
            props.onChange,
            onCancel = { state.dismiss() }
        )
    }
    return state
}
