package ext

import kotlinx.datetime.Clock
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

/**
 * Today in the system time zone.
 */
fun LocalDate.Companion.now(): LocalDate = Clock.System.todayIn(TimeZone.currentSystemDefault())

fun LocalDate.isBefore(other: LocalDate): Boolean = this < other

/**
 * The date moved to another month number, counted from this date's year: 0 is December of the year
 * before, -1 November, 13 January of the next year. The day is cut to the new month's last day.
 */
fun LocalDate.withMonth(month: Int): LocalDate = plus(DatePeriod(months = month - monthNumber))
