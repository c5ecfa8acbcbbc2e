package ui.components

import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn

/**
 * The same date with another day of its month.
 */
fun withDayOfMonth(date: LocalDate, day: Int): LocalDate = LocalDate(date.year, date.monthNumber, day)

/**
 * How many days the date's month has (28 to 31).
 */
fun lengthOfMonth(date: LocalDate): Int {
    val first = LocalDate(date.year, date.monthNumber, 1)
    val next = if (date.monthNumber == 12) LocalDate(date.year + 1, 1, 1) else LocalDate(date.year, date.monthNumber + 1, 1)
    return (next.toEpochDays() - first.toEpochDays()).toInt()
}

/**
 * Milliseconds at the start of the date in zone.
 */
fun LocalDate.toEpochMillis(zone: TimeZone): Long = atStartOfDayIn(zone).toEpochMilliseconds()
