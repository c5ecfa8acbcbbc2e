/*
 * Maps each current pager page to today shifted by page minus INITIAL_PAGE months, passing it to
 * setMonth with false.
 */
package ui.components

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.plus

class PageChangeCollector(val state: CalendarStateImpl) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        state.setMonth(
            today.plus(
                value - INITIAL_PAGE, DateTimeUnit.MONTH
            ),
            false
        )
    }
}
