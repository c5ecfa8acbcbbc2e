package util

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * The date a number of days later; the date picker's default range ends ten days after today.
 */
fun LocalDate.plusDays(amount: Int): LocalDate = plus(amount, DateTimeUnit.DAY)

/**
 * The date a number of days earlier.
 */
fun LocalDate.minusDays(amount: Int): LocalDate = minus(amount, DateTimeUnit.DAY)
