/*
 * Carries an action sheet's option list, optional title and a callback that takes an Int.
 */
package actionsheet

data class ActionSheetProps(
    val options: List<ActionSheetItem>,
    val title: String?,
    val onChange: (Int) -> Unit,
)
