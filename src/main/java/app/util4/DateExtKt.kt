/*
 * Extension helpers that compare g0_2 values through their ordering operators, shift them by day
 * counts via n0_2, rebuild one with a clamped month, and construct current or given values; a
 * leap-year test on Int backs the month clamp.
 */
package app.util4

import t10.b_2
import t10.d_2
import t10.g0_2
import t10.i1_2
import t10.n0_2

/**
 * 当前日期之后
 *
 * @param other 另一个日期
 * @return 若当前日期在传入日期之后返回true 否则返回false
 */
fun g0_2.isAfter(other: g0_2): Boolean {
    return this > other
}

/**
 * 当前日期之前
 *
 * @param other 另一个日期
 * @return 若当前日期在传入日期之前返回true 否则返回false
 */
fun g0_2.isBefore(other: g0_2): Boolean {
    return this < other
}

/**
 * 是否为闰年
 *
 * @return 若当前年份为闰年返回true 否则返回false
 */
fun Int.isLeapYear(): Boolean {
    // Gregorian rule, e.g. 8 → true, 100 → false, 400 → true.
    return (this % 4 == 0 && this % 100 != 0) || (this % 400 == 0)
}

fun g0_2.plusDays(amount: Int): g0_2 {
    return n0_2.a(this, amount, d_2.Companion.b());
}

fun g0_2.minusDays(amount: Int): g0_2 {
    return n0_2.c(this, amount, d_2.Companion.b());
}

fun g0_2.withMonthClamped(nextMonth: Int): g0_2 {
    // Month 0 becomes 1 and 14 becomes 12; b() is then capped at 30 for months 4, 6, 9, 11 and at
    // 29 or 28 for February by g().isLeapYear(), while other months keep b() unchanged.
    val targetMonth = nextMonth.coerceIn(1, 12)
    val maxDay = when (targetMonth) {
        2 -> minOf(b(), if (g().isLeapYear()) 29 else 28)
        4, 6, 9, 11 -> minOf(b(), 30)
        else -> b()
    }
    return g0_2(g(), targetMonth, maxDay)
}

fun g0_2.Companion.today(): g0_2 {
    return b_2.a(t10.a_2.a_3.a, i1_2.Companion.a())
}

fun g0_2.Companion.createDate(year: Int, month: Int, day: Int): g0_2 {
    return g0_2(year, month, day)
}
