package date

/**
 * A calendar date, as the invoice-history pages take their range.
 */
typealias DateValue = kotlinx.datetime.LocalDate
