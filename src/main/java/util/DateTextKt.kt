package util

import app.util.date.DateUtils
import java.util.Date

/**
 * The server's date-time text ("yyyy-MM-dd HH:mm:ss") as a Date; null when it is missing or
 * unreadable.
 */
fun parseDate(source: String?): Date? = DateUtils.parseDate(source, "yyyy-MM-dd HH:mm:ss")

/**
 * A date in the given pattern; empty for a missing date.
 */
fun formatDate(date: Date?, pattern: String): String = DateUtils.format2(date, pattern) ?: ""
