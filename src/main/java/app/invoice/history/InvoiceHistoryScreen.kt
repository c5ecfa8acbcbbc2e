/*
 * Shows the invoice history as a pull-to-refresh list inside a page-state view, reading all data
 * from InvoiceHistoryViewModel's state. The pull gesture and retry both call the refresh function
 * stored in that state. The view model's refreshing flag drives the indicator, and a
 * needRefreshHistory flag left in the back stack entry's saved state triggers a reload.
 */
package app.invoice.history

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.refresh.PullRefreshContainer
import ui.refresh.RefreshIndicator
import ui.refresh.rememberInvoiceHistoryItem

@Composable
fun InvoiceHistoryScreen(
    viewModel: InvoiceHistoryViewModel = viewModel(),
    onItemClick: (String) -> Unit = {},
    onReinvoke: (String) -> Unit = {},
) {
    // This reads a Compose state value, so each setState in the view model recomposes the screen
    // with the new copy.
    val uiState = viewModel.getState()
    val pullRefreshState = rememberInvoiceHistoryItem()
    val scope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()
    val navController = ui.components.LocalNavController.current
    // remove returns the flag and clears it, so only the first composition that sees it gets true
    // and later ones get null.
    val needRefresh = navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>("needRefreshHistory")
    // This runs on first composition and whenever refreshing flips, so the indicator stops once
    // onSuccess or onError sets refreshing to false.
    LaunchedEffect(uiState.refreshing) {
        pullRefreshState.isRefreshing = uiState.refreshing
        if (needRefresh == true) {
            viewModel.loadHistory()
        }
    }
    PullRefreshContainer(
        state = pullRefreshState,
        onRefresh = {
            scope.launch {
                // The indicator is shown at once, before the view model's refreshing change comes
                // back through recomposition.
                pullRefreshState.isRefreshing = true
                uiState.refresh()
            }
        },
        modifier = Modifier
            .fillMaxWidth(),
        indicator = { RefreshIndicator(it) },
    ) {
        PageStateView(
            state = uiState.pageState,
            onRetry = { viewModel.getState().refresh() },
            content = {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    state = lazyListState,
                ) {
                    // With a null key, rows are identified by their position.
                    items(
                        count = uiState.invoices.size,
                        key = null,
                        contentType = { null },
                    ) {
                        HistoryItem(uiState.invoices[it], onItemClick, onReinvoke)
                    }
                    item {
                    }
                }
            }
        )
    }
}
