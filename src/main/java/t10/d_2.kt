package t10

import kotlinx.datetime.DateTimeUnit

/**
 * The date units the calendar counts in.
 */
object d_2 {
    fun a(): DateTimeUnit.MonthBased = DateTimeUnit.MONTH
}
