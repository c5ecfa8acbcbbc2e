/*
 * Builds the invoice home page: a scaffold with a title and back action around a two-tab pager.
 * The first tab shows ContractScreen and the second shows InvoiceHistoryScreen. The caller's
 * callbacks pass straight through: selected contracts go to onContractsSelected, and history
 * clicks and reinvokes go to the two text callbacks. A tab index stored under "tabIndex" in the
 * current back-stack entry's saved state is consumed once to choose the starting page.
 */
package ui.invoice.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.invoice.history.InvoiceHistoryScreen
import com.ralronex.invoice.R
import com.ralronex.invoice.data.Contract
import invoice.ui2.ContractScreen
import ui.components.LocalNavController
import ui.components.SYScaffold
import ui.components.SYTabLayout as TabLayout

@Composable
internal fun InvoiceHomeScreen(
    onBack: () -> Unit = {},
    onContractsSelected: (List<Contract>) -> Unit = {},
    onFirstTextChange: (String) -> Unit = {},
    onSecondTextChange: (String) -> Unit = {},
) {
    // Kept across recompositions so that snackbars queued on this host are not dropped when the
    // screen recomposes.
    val screenContent = remember { SnackbarHostState() }   // 👈 用 remember 缓存

    SYScaffold(
        title = stringResource(R.string.invoice_page_title_invoice),
        onBack = onBack,
        modifierTransform = { it },
        snackbarHostState = screenContent,
    ) { innerPadding ->
        ScreenContent(
            Modifier.padding(innerPadding),
            onContractsSelected,
            onFirstTextChange,
            onSecondTextChange
        )
    }


}



@Composable
private fun ScreenContent(
    modifier: Modifier = Modifier,
    onContractsSelected: (List<Contract>) -> Unit = {},
    onFirstTextChange: (String) -> Unit = {},
    onSecondTextChange: (String) -> Unit = {}
) {

    // The pager's page count is tabs.size, and every page after 0 renders the history screen, so a
    // third title would show history twice.
    val tabs = listOf(
        stringResource(R.string.invoice_tab_title_invoice),
        stringResource(R.string.invoice_tab_title_invoice_history),
    )

    val pagerState = rememberPagerState(initialPage = 0) { tabs.size }

    val navController = LocalNavController.current

    // remove both reads and deletes the value, so a requested index such as 1 (history) is applied
    // once and later recompositions see null.
    val toTabIndex = navController.currentBackStackEntry?.savedStateHandle
        ?.remove<Int?>("tabIndex")

    // Keyed on Unit, this runs only on first composition and uses the index captured during that
    // composition.
    LaunchedEffect(Unit) {
        if (toTabIndex != null)
            pagerState.scrollToPage(toTabIndex)
    }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Gets the same pagerState as the pager below, so both read one current page.
        TabLayout(
            modifier = Modifier.fillMaxWidth(),
            tabs,
            pagerState = pagerState
        )

        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .padding(top = 0.5.dp)
                .fillMaxWidth(),

            ) { page ->
            when (page) {
                // Page 0 is contract selection; its onNext hands the chosen list to
                // onContractsSelected.
                0 -> {
                    ContractScreen(
                        onNext = onContractsSelected,
                    )
                }

                else -> {
                    // Every other page shows history; item clicks and reinvokes forward their
                    // String to the two text callbacks.
                    InvoiceHistoryScreen(
                        onItemClick = onFirstTextChange,
                        onReinvoke = onSecondTextChange
                    )
                }
            }
        }

    }

}
