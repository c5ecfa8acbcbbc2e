package picker

import androidx.compose.runtime.Composable

/**
 * A picker of linked columns (province, city, area): options holds each column's rows for the
 * current picks, so a pick in one column sets the later ones back to their first row, and
 * onScrollWheelChanged hands the caller the column, the row and all picks so that it can rebuild
 * the later columns. Confirm reports the picks and closes the sheet through onDismiss.
 */
@Composable
fun CascadePicker(
    show: Boolean,
    options: Array<List<String>>,
    selectedIndices: Array<Int>,
    title: String? = null,
    isScrollWheelView: Boolean = true,
    onDismiss: () -> Unit,
    onScrollWheelChanged: (column: Int, index: Int, newIndices: Array<Int>) -> Unit = { _, _, _ -> },
    onConfirm: (Array<Int>) -> Unit,
) {
    MPicker(
        open = show,
        ranges = options,
        values = selectedIndices,
        title = title,
        onCancel = onDismiss,
        onConfirm = onConfirm,
        cascade = true,
        onPick = onScrollWheelChanged,
    )
}
