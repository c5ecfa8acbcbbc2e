package picker

import t10.g0_2

/**
 * value may be null, while start and end are always set.
 */
data class DatePickerProps(
    val value: g0_2?,
    val type: DatePickerType,
    val start: g0_2,
    val end: g0_2,
    val onChange: (g0_2) -> Unit
)
