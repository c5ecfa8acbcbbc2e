/*
 * Shows the orders for one order id in a scrolling list. The screen asks ReferOrdersViewModel to
 * load them, then reads its uiState: pageState drives PageStateView, and orders fills the list.
 * Retry repeats the same load call.
 */
package invoice.history

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.qbinvoice.R
import invoice.orderlist.OrderItem
import ui.components.PageStateView
import ui.components.SYScaffold

@Composable
fun ReferOrdersScreen(
    orderId: Int,
    viewModel: ReferOrdersViewModel = viewModel()
) {
    val uiState = viewModel.uiState
    // The effect is keyed on orderId, so the load runs on first composition and again only when
    // the id changes, not on every recomposition.
    LaunchedEffect(orderId) {
        viewModel.loadOrders(orderId)
    }
    SYScaffold(
        modifierTransform = { Modifier },
        title = stringResource(R.string.invoice_page_title_invoice_orders)
    ) { paddingValues ->
        PageStateView(
            state = uiState.pageState,
            onRetry = { viewModel.loadOrders(orderId) }
        ) {
            val modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 15.dp)
                .fillMaxSize()
            // The scroll position is remembered across recompositions.
            val state = rememberLazyListState()
            LazyColumn(state = state, modifier = modifier) {
                // Leading spacing before the first order
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // Each order is followed by its own 10dp spacer. With the leading spacer, there is
                // a 10dp gap above the first order, 10dp between orders, and 20dp below the last.
                items(viewModel.uiState.orders) { order ->
                    OrderItem(order, showRadio = false)
                    Spacer(modifier = Modifier.height(10.dp))
                }
                // Trailing spacing after the last order
                item {
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        }
    }
}
