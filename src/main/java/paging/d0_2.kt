package paging

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable

/**
 * Pager state remembered across recompositions.
 */
object d0_2 {
    @Composable
    fun k(pageCount: () -> Int): PagerState = rememberPagerState(pageCount = pageCount)
}
