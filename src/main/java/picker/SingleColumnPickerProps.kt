/*
 * Arguments of one single-column picker show call: title, labels, selected index and callback.
 */
package picker

data class SingleColumnPickerProps(
    val title: String?,
    val range: List<String>,
    val value: Int,
    val onChange: (Int) -> Unit
)
