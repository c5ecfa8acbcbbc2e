/*
 * Shows a pull-to-refresh list of contracts where the user picks contracts to invoice together,
 * then hands the chosen ones to onNext. ContractScreen reads InvoiceUIState from the view model
 * and renders each contract through ColumnItem. BottomOperator appears only while selectedList is
 * non-empty. Once anything is selected, only contracts with the same invoiceMajor as the first
 * selection and couldInvoice equal to 1 stay enabled. Selection changes go through InvoiceUIState
 * callbacks, and these composables keep no selection state of their own.
 */
package invoice.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.invoice.R
import com.ralronex.invoice.data.Contract
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.components.roundedBackground
import ui.components.HorizontalDashDivider as horizontalDashDivider
import ui.components.radioButton
import ui.components.primaryButton
import ui.toast.SnackbarController
import ui.toast.rememberSnackbarController
import theme.appColors
import toast.ToastIcon
import ui.refresh.PullRefreshContainer as InvoiceHistoryItem
import ui.refresh.RefreshIndicator
import ui.refresh.rememberInvoiceHistoryItem as rememberInvoiceHistoryItemState

// 合同列表页面：下拉刷新、选择合同并进入下一步
@Composable
fun ContractScreen(
    viewModel: InvoiceSelectViewModel = viewModel(), 
    onNext: (List<Contract>) -> Unit = {}
) {
    val state = viewModel.getState()
    val loadingState = rememberInvoiceHistoryItemState()
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val snackbarController = rememberSnackbarController()
    
    val navController = LocalNavController.current
    val backStackEntry = navController.currentBackStackEntry
    // remove both reads and clears the flag, so only the first composition after it was set sees
    // true and later recompositions get null.
    val needRefresh = backStackEntry?.savedStateHandle?.remove<Boolean>("needRefreshContract")

    // Keyed on state.refreshing, so it reruns whenever refreshing flips. It mirrors the flag into
    // the pull indicator and reloads contracts when needRefresh was true in the composition that
    // launched it.
    LaunchedEffect(state.refreshing) {
        loadingState.updateRefreshing(state.refreshing)
        if (needRefresh == true) {
            viewModel.loadContracts()
        }
    }

    Column(modifier = Modifier.fillMaxHeight()) {
        InvoiceHistoryItem(
            state = loadingState,
            onRefresh = {
                scope.launch {
                    // The indicator shows refreshing at once instead of waiting for
                    // state.refreshing; the effect above syncs it again when the state's flag
                    // changes.
                    loadingState.updateRefreshing(true)
                    state.refresh()
                }
            },
            modifier = Modifier.weight(1f),
            indicator = { RefreshIndicator(it) }
        ) {
            PageStateView(
                state = state.pageState,
                onRetry = {
                    viewModel.getState().refresh()
                }
            ) {
                LazyColumn(modifier = Modifier.fillMaxHeight(), state = listState) {
                    items(state.contracts) { contract ->
                        ColumnItem(
                            item = contract,
                            invoiceSelect = state,
                            snackbarController = snackbarController
                        )
                    }
                    // Appended after all contract rows, so the footer always sits at the end of
                    // the list.
                    item {
                        InvoiceFooterItem()
                    }
                }
            }
        }

        // The guard is required because BottomOperator calls selectedList.first(), which throws on
        // an empty list.
        if (state.selectedList.isNotEmpty()) {
            BottomOperator(
                invoiceSelect = state,
                modifier = Modifier,
                onNext = onNext
            )
        }
    }
}

// 底部操作栏：展示已选订单数量、总金额、全选按钮及下一步操作
@Composable
private fun BottomOperator(
    invoiceSelect: InvoiceUIState,
    modifier: Modifier = Modifier,
    onNext: (List<Contract>) -> Unit = {}
) {
    // Sums as Double, then truncates to Int. For example, 10.5 and 20.7 give 31.2, which is shown
    // as 31.
    val totalMoney = invoiceSelect.selectedList.sumOf { it.couldInvoiceMoney.toDouble() }.toInt()

    Column(modifier = modifier
        .fillMaxWidth()
        .roundedBackground()
        .padding(15.dp)) {
        Text(buildAnnotatedString {
            withStyle(SpanStyle(MaterialTheme.appColors.textPrimary)) {
                append(stringResource(R.string.invoice_order_count, invoiceSelect.selectedList.size))
            }
            withStyle(SpanStyle(MaterialTheme.colorScheme.primary)) {
                append(totalMoney.toString())
            }
            withStyle(SpanStyle(MaterialTheme.appColors.textPrimary)) {
                append(stringResource(R.string.invoice_amount_unit))
            }
        }, fontSize = 13.sp)
        Spacer(Modifier.height(15.dp))
        horizontalDashDivider(color = Color(0xFFD8D8D8))
        Spacer(Modifier.height(15.dp))
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Row(
                verticalAlignment = Alignment.CenterVertically, modifier = Modifier
                    .weight(1f)
                    .clickable(interactionSource = null, indication = null) {
                        // Tapping the select-all row passes the first selected contract to
                        // onSelect; what a repeat selection does is decided by the state.
                        invoiceSelect.selectedList.firstOrNull()?.let { invoiceSelect.onSelect(it) }
                    }
            ) {
                // 与首个已选订单同一开票主体、可开票且尚未选中的订单
                val first = invoiceSelect.selectedList.first()
                // indexOf matches by equals, unlike ColumnItem, which matches by contractId.
                // Example: the first selection has invoiceMajor A and two other eligible A
                // contracts exist. With one of them selected, allList has one item and the radio
                // is off; with both selected, it is empty and the radio is on.
                val allList = invoiceSelect.contracts.filter {
                    invoiceSelect.selectedList.indexOf(it) == -1 &&
                        first.invoiceMajor == it.invoiceMajor && it.couldInvoice == 1
                }
                radioButton(selected = allList.isEmpty())
                Spacer(Modifier.width(10.dp))
                Text(
                    text = stringResource(R.string.invoice_select_all_order),
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            primaryButton(
                modifier = Modifier.size(100.dp, 40.dp),
                text = stringResource(R.string.invoice_action_next)
            ) {
                onNext(invoiceSelect.selectedList)
            }
        }
    }
}

// 列表项：处理单条订单的选中状态及交互
@Composable
private fun ColumnItem(
    item: Contract,
    invoiceSelect: InvoiceUIState,
    snackbarController: ui.toast.SnackbarController
) {
    val fist = invoiceSelect.selectedList.firstOrNull()
    // Matched by contractId rather than object equality, so an equal-id copy of a selected
    // contract still shows as selected.
    val selected = invoiceSelect.selectedList.firstOrNull { it.contractId == item.contractId }
    // With nothing selected, every row is enabled. Otherwise a row is enabled only if it shares
    // the first selection's invoiceMajor and has couldInvoice equal to 1.
    val enable =
        fist?.let { it.invoiceMajor == item.invoiceMajor && item.couldInvoice == 1 } ?: true
    // Resolved here because stringResource is composable and cannot be called inside the click
    // callback.
    val toast_contract_us = stringResource(R.string.invoice_toast_contact_us)
    Column(modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .clickable(interactionSource = null, indication = null, enabled = enable) {
            // Rows whose couldInvoice is not 1 are disabled once anything is selected, so the
            // snackbar below is reached only while the selection is empty.
            if (item.couldInvoice == 1) {
                invoiceSelect.onSelectAllSemeOrder(item)
                return@clickable
            }
            snackbarController.show(toast_contract_us, ToastIcon.NONE, 1500.milliseconds, false)
        }) {
        Spacer(Modifier.height(10.dp))
        ContractItem(
            contract = item,
            selected = selected != null,
            enabled = enable
        )
    }
}
