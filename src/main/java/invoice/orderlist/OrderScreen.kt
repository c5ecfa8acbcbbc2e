/*
 * Shows a paged, selectable order list with pull-to-refresh, a load-more that starts on scroll,
 * and a bottom bar that totals the selected orders and passes them on. OrderScreen reads uiState
 * from OrderListViewModel and copies its refreshing and loadingMore flags into historyItem, which
 * PullRefreshContainer reads as its state. Load-more can start from a snapshotFlow on the
 * LazyColumn scroll position or from the container's own onLoadMore. ColumnItem and BottomOperator
 * read the selection from uiState.selectedList and report taps through uiState callbacks, so the
 * selection lives in the state object, not in these composables.
 */
package invoice.orderlist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.qbinvoice.R
import com.ralronex.qbinvoice.data.Order
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ui.components.SYScaffold
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.components.HorizontalDashDivider
import ui.components.primaryButton
import ui.components.radioButton
import ui.components.roundedBackground
import ui.refresh.PullRefreshContainer
import ui.refresh.rememberInvoiceHistoryItem
import theme.appColors
import ui.toast.rememberSnackbarController
import java.util.Locale

@Composable
fun OrderScreen(
    viewModel: OrderListViewModel = viewModel(),
    onSelect: (List<Order>) -> Unit = {},
    onBack: () -> Unit = {}
) {
    val uiState = viewModel.uiState
    val historyItem = rememberInvoiceHistoryItem()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    
    rememberSnackbarController()

    // Reads and removes the "needRefreshOrder" flag in one step, so a flag left by another screen
    // is seen by only one composition; later compositions get null.
    val orderId = LocalNavController.current
        .currentBackStackEntry
        ?.savedStateHandle
        ?.remove<Boolean>("needRefreshOrder")

    // Restarts each time refreshing or loadingMore changes, so the container's indicators follow
    // the view model. orderId is captured from the composition that launched this run, so loadPage
    // runs only when the flag was present at that moment.
    LaunchedEffect(uiState.refreshing, uiState.loadingMore) {
        historyItem.isRefreshing = uiState.refreshing
        historyItem.isLoadingMore = uiState.loadingMore
        if (orderId == true) {
            viewModel.loadPage()
        }
    }

    // 列表已滚动且最后一项可见时视为到底
    fun isNearEnd(listState: LazyListState): Boolean {
        val layoutInfo = listState.layoutInfo
        val totalItems = layoutInfo.totalItemsCount
        val lastVisibleItem: LazyListItemInfo? = layoutInfo.visibleItemsInfo.lastOrNull()
        // A list that has not scrolled never counts as at the end. totalItems includes the
        // trailing spacer item: with 20 orders there are 21 items, so the last visible index must
        // reach 20.
        return listState.firstVisibleItemIndex != 0 && (lastVisibleItem != null && lastVisibleItem.index >= totalItems - 1)
    }

    // Keyed on Unit, so the collector starts once while the screen stays in composition.
    // distinctUntilChanged passes only changes, so resting at the bottom triggers one loadMore;
    // another needs the user to leave the end and come back.
    LaunchedEffect(Unit) {
        // 监听滚动状态变化
        snapshotFlow { isNearEnd(listState) }
            .distinctUntilChanged()
            .collect { isNearEnd ->
                if (viewModel.hasMore && !historyItem.isLoadingMore && isNearEnd) {
                    // Set before loadMore so the isLoadingMore check above rejects further scroll
                    // triggers. The first effect later writes the view model's loadingMore value
                    // back into this flag.
                    historyItem.isLoadingMore = true
                    viewModel.loadMore()
                }
            }
    }



    SYScaffold(
        title = stringResource(R.string.invoice_page_title_make_invoice),
        actions = {
            Text(
                stringResource(R.string.invoice_page_title_invoice_history),
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clickable { onBack() },//去发票历史
                color = MaterialTheme.appColors.textHighlight,
                fontSize = 14.sp
            )
        },
        content = { paddingValues ->
            Column(modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()) {
                // historyItem is the same state object the effects above write into, so its flags
                // drive both the indicators and the scroll guard.
                PullRefreshContainer(
                    state = historyItem,
                    onRefresh = {
                        scope.launch {
                            // Set at once so the refresh indicator shows before the view model
                            // reports refreshing.
                            historyItem.isRefreshing = true
                            uiState.refresh.invoke()
                        }
                    },
                    onLoadMore = {
                        if (viewModel.hasMore) {
                            historyItem.isLoadingMore = true
                            viewModel.loadMore()
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enableLoadMore = true,
                    loadMoreFooter = { }
                ) {
                    // Retry calls the same uiState.refresh callback used by pull-to-refresh.
                    PageStateView(
                        state = uiState.pageState,
                        onRetry = {
                            viewModel.uiState.refresh.invoke()
                        }
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState
                        ) {
                            items(uiState.orders) { order ->
                                ColumnItem(order, uiState)
                            }
                            // This spacer is a real list item, so it counts in totalItemsCount
                            // used by isNearEnd.
                            item {
                                Spacer(modifier = Modifier.height(15.dp))
                            }
                        }

                    }
                }
                // Placed outside the weighted container, so the bar stays pinned under the list
                // and keeps its own height.
                BottomOperator(
                    uiState = uiState,
                    modifier = Modifier,
                    onSelect = { onSelect(it) }
                )
            }
        }
    )
}


@Composable
fun ColumnItem(order: Order,uiState: InvoiceUIState) {
    // Matches by orderId rather than by object, so an Order reloaded with the same id still shows
    // as checked.
    val select = uiState.selectedList.firstOrNull { it.orderId == order.orderId }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .clickable(interactionSource = null, indication = null) {
                uiState.onSelect(order)
            },
    ) {
        Spacer(
            modifier = Modifier.height(10.dp)
        )

        OrderItem(
            order = order,
            checked = select != null
        )
    }
}

@Composable
fun BottomOperator(
    uiState: InvoiceUIState,
    modifier: Modifier = Modifier,
    onSelect: (List<Order>) -> Unit = {}
) {
    // 计算总金额
    val totalAmount = uiState.selectedList.fold(0.0) { acc, order -> acc + order.availableAmount.toDouble() }
    // 底部操作栏
    Column(
        modifier = modifier.fillMaxWidth()
            .roundedBackground()
            .padding(15.dp)
    ) {
        // 显示总金额
        Text(
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = MaterialTheme.appColors.textSecondary)) {
                    // The count argument is the number of selected orders, not the number loaded.
                    append(stringResource(R.string.invoice_order_count, uiState.selectedList.size))
                }
                withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    // Rounds to two decimals with the device locale: amounts 12.5 and 3.456 sum to
                    // 15.956 and show as 15.96, with a comma separator in locales that use one.
                    append(String.format(Locale.getDefault(), "%.2f", totalAmount))
                }
                withStyle(style = SpanStyle(color = MaterialTheme.appColors.textSecondary)) {
                    append(stringResource(R.string.invoice_amount_unit))
                }
            },
            fontSize = 13.sp
        )

        Spacer(
            modifier = Modifier.height(15.dp)
        )

        HorizontalDashDivider(color = Color(0xFFD8D8D8))

        Spacer(
            modifier = Modifier.height(15.dp)
        )

        // 显示按钮
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .clickable(interactionSource = null, indication = null) {
                        // Select-all is delegated to the state object; the radio button below
                        // reflects whatever selectedList becomes.
                        uiState.onSelectAllSemeOrder.invoke()
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Compares only the counts, so it also shows selected when there are no orders and
                // nothing is selected.
                radioButton(
                    selected = uiState.selectedList.size == uiState.orders.size,
                )
                Spacer(
                    modifier = Modifier.width(10.dp)
                )
                Text(
                    text = stringResource(R.string.invoice_select_all_order),
                    fontSize = 15.sp,
                    color = MaterialTheme.appColors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // Disabled while nothing is selected, so this button never passes an empty list to
            // onSelect.
            primaryButton(
                modifier = Modifier.size(
                    width = 100.dp,
                    height = 40.dp
                ),
                text = stringResource(R.string.invoice_action_next),
                enabled = uiState.selectedList.isNotEmpty(),
                onClick = {
                    // 调用选择回调
                    onSelect(uiState.selectedList)
                }   // 执行下一步操作
            )
        }
    }
}
