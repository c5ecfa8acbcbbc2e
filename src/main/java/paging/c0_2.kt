package paging

/**
 * The calendar's month pager: one page per month.
 */
typealias c0_2 = androidx.compose.foundation.pager.PagerState
