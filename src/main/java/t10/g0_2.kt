package t10

/**
 * A calendar date (year, month, day), the type the calendar and invoice-history screens pass.
 */
typealias g0_2 = kotlinx.datetime.LocalDate
