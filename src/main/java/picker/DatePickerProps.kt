/*
 * Immutable bundle of the arguments passed by one date picker show call.
 */
package picker

import kotlinx.datetime.LocalDate

data class DatePickerProps(
    val value: LocalDate?,
    val type: DatePickerType,
    val start: LocalDate,
    val end: LocalDate,
    val onChange: (LocalDate) -> Unit
)
