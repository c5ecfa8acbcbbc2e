package t10

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.minus

/**
 * Date arithmetic: a date moved back by a number of units.
 */
object n0_2 {
    fun a(date: g0_2, value: Int, unit: DateTimeUnit.DateBased): g0_2 = date.minus(value, unit)
}
