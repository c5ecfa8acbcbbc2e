/*
 * Shows a pull-to-refresh, paged list of invoice history entries filtered by keyword and date
 * range, with a popup for one chosen entry. The view model holds the list and loading flags.
 * Effects copy those flags into the refresh state and push date changes into the view model. The
 * scroll watcher and the pull gesture set the same flags themselves before asking for more data,
 * and tapping an entry stores it locally to open the popup.
 */
package invoice.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import routes.AppRoutes
import app.util4.openUrl
import com.ralronex.qbinvoice.data.InvoiceDetail
import date.DateValue
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.refresh.PullRefreshContainer
import ui.refresh.RefreshIndicator
import ui.refresh.rememberInvoiceHistoryItem

/**
 * The default view model's key embeds the keyword, so each keyword gets its own instance and list;
 * a null keyword becomes the text "null" in the key.
 */
@Composable
fun InvoiceHistoryScreen(
    keyword: String?,
    startDate: DateValue?,
    endDate: DateValue?,
    viewModel: InvoiceListViewModel = viewModel(
        key = "History_page_$keyword",
        factory = InvoiceListViewModel.InvoiceListViewModelFactory(keyword)
    )
) {
    val uiState = viewModel.uiState
    val refreshState = rememberInvoiceHistoryItem()
    val listState = rememberLazyListState()
    val context = LocalContext.current
    val navController = LocalNavController.current
    val coroutineScope = rememberCoroutineScope()
    var selectedDetail by remember { mutableStateOf<InvoiceDetail?>(null) }

    // Runs on first composition and again whenever either date changes.
    LaunchedEffect(startDate, endDate) {
        viewModel.updateDateRange(startDate, endDate)
    }

    // Clears the loading flags once the view model reports a load has finished.
    LaunchedEffect(uiState.refreshing, uiState.loadingMore) {
        refreshState.isRefreshing = uiState.refreshing
        refreshState.isLoadingMore = uiState.loadingMore
    }

    // Load the next page once the last item of a scrolled list becomes visible
    LaunchedEffect(Unit) {
      snapshotFlow {
        val total = listState.layoutInfo.totalItemsCount
        val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()
        // Example: 21 items, first visible index 5, last visible index 20 gives true; a list still
        // at index 0 never triggers paging here.
        listState.firstVisibleItemIndex != 0 && lastVisible != null && lastVisible.index >= total - 1
      }
        .distinctUntilChanged()
        .collect { reachedEnd ->
          if (viewModel.hasMore && !refreshState.isLoadingMore && reachedEnd) {
            // Set before the call so a later end signal cannot start a second page load while this
            // one runs.
            refreshState.isLoadingMore = true
            viewModel.loadNextPage()
          }
        }
    }

    PullRefreshContainer(
      modifier = Modifier.fillMaxWidth(),
      state = refreshState,
      onRefresh = {
        coroutineScope.launch {
          // Set right away so the indicator shows before the view model's own refreshing flag
          // arrives through the effect.
          refreshState.isRefreshing = true
          uiState.refresh()
        }
      },
      enableLoadMore = true,
      indicator = { state -> RefreshIndicator(state) }
    ) {
      PageStateView(state = uiState.pageState, onRetry = { viewModel.uiState.refresh() }) {
        LazyColumn(
          modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
          state = listState
        ) {
          items(uiState.invoices) { detail ->
            Spacer(modifier = Modifier.height(10.dp))
            HistoryItem(detail, onViewDetail = {
              selectedDetail = it
            }, onIdClick = { applyId ->
              navController.navigate("${AppRoutes.Apply.route()}?applyId=$applyId")
            }, onDownload = { url ->
              openUrl(context, url)
            })
          }
          // This spacer counts as one extra item, so reaching the end means this spacer is
          // visible.
          item {
            Spacer(modifier = Modifier.height(15.dp))
          }
        }
      }
    }

    // Visibility comes only from selectedDetail, and dismissing resets it to null.
    InvoiceDetailPop(
      visible = selectedDetail != null,
      detail = selectedDetail,
      onDismiss = { selectedDetail = null }
    )
}
