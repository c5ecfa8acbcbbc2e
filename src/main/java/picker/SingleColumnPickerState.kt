/*
 * Contract for opening a single-column picker over a list of labels.
 */
package picker

import androidx.compose.runtime.Stable

@Stable
interface SingleColumnPickerState {
    fun show(title: String?, range: List<String>, value: Int, onChange: (Int) -> Unit)
}
