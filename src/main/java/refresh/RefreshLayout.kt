package refresh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** What a [RefreshLayout] shows: the pull-down header while refreshing, the footer while loading more. */
@Stable
class RefreshState {
    var isRefreshing by mutableStateOf(false)
    var isLoadingMore by mutableStateOf(false)
}

@Composable
fun rememberRefreshState(): RefreshState = remember { RefreshState() }

object RefreshLayoutDefaults {
    /** Header drawn above the content: Material's pull-to-refresh indicator, so no extra content. */
    val header: (@Composable (RefreshState) -> Unit)? = null

    /** Footer under the content: loading while a page loads, "no more" once there is nothing left. */
    val footer: @Composable (RefreshState, Boolean) -> Unit = { state, hasMoreData ->
        val text = when {
            state.isLoadingMore -> "正在加载..."
            !hasMoreData -> "没有更多了"
            else -> null
        }
        if (text != null) {
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * A pull-to-refresh layout with a load-more footer. Pulling down calls [onRefresh]; the footer shows
 * the load-more state (the list itself asks for the next page through [onLoadMore] when it reaches
 * its end).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshLayout(
    state: RefreshState,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    onLoadMore: () -> Unit = {},
    hasMoreData: Boolean = true,
    enableLoadMore: Boolean = false,
    refreshHeader: (@Composable (RefreshState) -> Unit)? = RefreshLayoutDefaults.header,
    loadMoreFooter: @Composable (RefreshState, Boolean) -> Unit = RefreshLayoutDefaults.footer,
    content: @Composable () -> Unit,
) {
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
    ) {
        Column {
            refreshHeader?.invoke(state)
            Box(modifier = Modifier.weight(1f, fill = false)) { content() }
            if (enableLoadMore) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    loadMoreFooter(state, hasMoreData)
                }
            }
        }
    }
}
