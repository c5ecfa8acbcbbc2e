package ui.refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

/**
 * The pull-to-refresh and load-more flags of a paged list; the screens copy their view model's
 * flags into it and set them ahead of a request.
 */
class InvoiceHistoryItem {
    var isRefreshing by mutableStateOf(false)
    var isLoadingMore by mutableStateOf(false)

    fun updateRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }
}

@Composable
fun rememberInvoiceHistoryItem(): InvoiceHistoryItem = remember { InvoiceHistoryItem() }

/**
 * The spinner shown at the top while the list refreshes.
 */
@Composable
fun RefreshIndicator(state: InvoiceHistoryItem) {
    if (state.isRefreshing) {
        CircularProgressIndicator(Modifier.padding(10.dp).testTag("refreshing"))
    }
}

/**
 * Pulling the content down calls onRefresh; while more is loading (and load-more is on) the footer
 * shows below the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullRefreshContainer(
    modifier: Modifier = Modifier,
    state: InvoiceHistoryItem,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit = {},
    enableLoadMore: Boolean = false,
    loadMoreFooter: @Composable () -> Unit = {},
    indicator: @Composable (InvoiceHistoryItem) -> Unit = { RefreshIndicator(it) },
    content: @Composable () -> Unit,
) {
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        indicator = { Box(Modifier.align(Alignment.TopCenter)) { indicator(state) } },
    ) {
        Column(Modifier.fillMaxWidth()) {
            Box(Modifier.weight(1f, fill = false)) { content() }
            if (enableLoadMore && state.isLoadingMore) loadMoreFooter()
        }
    }
}
