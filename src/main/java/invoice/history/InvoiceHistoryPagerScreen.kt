/*
 * Builds the invoice history screen: a titled scaffold holding a row of status tabs, a time-filter
 * button, and a horizontal pager with one InvoiceHistoryScreen per tab. ScreenContent owns all
 * remembered filter state. TimeSelectorBtn only raises the popup flag. TimeSelectorPop reads the
 * current values and returns new ones through its confirm callback, and each page then recomputes
 * its date range on recomposition.
 */
package invoice.history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ralronex.qbinvoice.R
import kotlinx.datetime.LocalDate
import ui.components.SYScaffold
import ui.components.SYTabLayout
import ui.components.lengthOfMonth
import ui.components.withDayOfMonth

@Composable
fun InvoiceHistoryPagerScreen() {
    val snackbarHostState = remember { SnackbarHostState() }
    SYScaffold(
        modifierTransform = { it },
        title = stringResource(R.string.invoice_page_title_invoice_history),
        snackbarHostState = snackbarHostState,
    ) { innerPadding ->
        ScreenContent(Modifier.padding(innerPadding))
    }
}

@Composable
private fun ScreenContent(modifier: Modifier) {
    // Each pair is a tab label and its status keyword. The first tab passes null as its keyword.
    // List order matters because the pager's page index picks the pair.
    val tabs = listOf(
        stringResource(R.string.invoice_tab_all) to null,
        stringResource(R.string.invoice_tab_invoiced) to "INVOICED",
        stringResource(R.string.invoice_tab_invoicing) to "WAIT_INVOICE",
        stringResource(R.string.invoice_tab_invoice_fail) to "FAILED",
    )
    // The page count follows the tab list, four here, so SYTabLayout and HorizontalPager stay
    // index-aligned through the shared pagerState.
    val pagerState = rememberPagerState { tabs.size }
    // TimeSelectorBtn sets this to true, and both popup callbacks set it back to false.
    val showTimeSelector = remember { mutableStateOf(false) }
    // startDate and endDate are used only when selectedMode is not 0, while selectorMode holds the
    // single date used in mode 0. All three start null and selectedMode starts at 0, so the first
    // pages get null for both dates.
    val startDate = remember { mutableStateOf<LocalDate?>(null) }
    val endDate = remember { mutableStateOf<LocalDate?>(null) }
    val selectorMode = remember { mutableStateOf<LocalDate?>(null) }
    val selectedMode = remember { mutableStateOf(0) }
    Column(modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth()) {
            SYTabLayout(
                modifier = Modifier
                    .height(44.dp)
                    .padding(end = 27.dp)
                    .fillMaxWidth(),
                tabs = tabs.map { it.first },
                pagerState = pagerState,
            )
            TimeSelectorBtn(showTimeSelector)
        }
        // In mode 0, a held date such as the 10th of a month gives start day 1 through
        // withDayOfMonth and end the day number that lengthOfMonth returns for it. With no held
        // date, both are null. In any other mode, the stored start and end pass through unchanged.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
        ) { page ->
            // In mode 0 the range spans the whole selected month
            InvoiceHistoryScreen(
                keyword = tabs[page].second,
                startDate = if (selectedMode.value == 0) selectorMode.value?.let { withDayOfMonth(it, 1) } else startDate.value,
                endDate = if (selectedMode.value == 0) selectorMode.value?.let { withDayOfMonth(it, lengthOfMonth(it)) } else endDate.value,
            )
        }
    }
    // It gets the current values so it can prefill itself. On confirm, the four results are
    // written back, and these state writes recompose the pager pages with the new range.
    TimeSelectorPop(showTimeSelector.value, startDate.value, endDate.value, selectorMode.value, selectedMode.value, onDismiss = {
        showTimeSelector.value = false
    }) { start, end, mode, date ->
        showTimeSelector.value = false
        startDate.value = start
        endDate.value = end
        selectorMode.value = mode
        selectedMode.value = date
    }
}

/**
 * 时间选择按钮
 */
@Composable
fun BoxScope.TimeSelectorBtn(
    showTimeSelector: MutableState<Boolean>,
) {
    // This 10dp strip is drawn first and sits just left of the 44dp button, fading from white to
    // 14% black.
    Box(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(end = 44.dp)
            .size(10.dp, 44.dp)
            .background(Brush.horizontalGradient(listOf(Color.White, Color.Black.copy(alpha = 0.14f))))
    )
    // The surface background makes the button opaque over whatever the tab row draws beneath it.
    Column(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .size(44.dp)
            .background(MaterialTheme.colorScheme.surface)
            .clickable {
                showTimeSelector.value = true // 显示时间选择器弹窗
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_invoice_history_time_filter),
            contentDescription = "选择时间",
            modifier = Modifier.size(16.dp),
        )
        Image(
            painter = painterResource(com.briroza.compose.core.R.drawable.arrow),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 5.5.dp)
                .rotate(90f),
        )
    }
}
