/*
 * Shows a paged list of weekly study reports with pull-to-refresh and load-more, where each row
 * opens its report as a web page. WeekReportListScreen reads loading flags, page state and reports
 * from WeekReportViewModel and copies the flags into one shared refresh state. The RefreshLayout
 * callbacks and a scroll watcher both mark that state as busy before asking the view model for
 * data. ReportItem draws each report, and its button style depends on the report's viewBtn flag
 * and on whether the row has been opened while composed.
 */
package app.report

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.servicebridge.QbMainBridge
import com.ralronex.listener.data.WeekReport
import ui.components.SYScaffold
import ui.components.PageStateView
import ui.components.HorizontalDashDivider
import ui.components.primaryButton
import ui.components.roundedBackground
import kotlinx.coroutines.flow.distinctUntilChanged
import refresh.RefreshLayout
import refresh.RefreshLayoutDefaults
import refresh.rememberRefreshState

/**
 * Builds the screen from a RefreshLayout wrapping a PageStateView, which shows the report list
 * once the view model's list state allows it.
 */
@Composable
fun WeekReportListScreen(viewModel: WeekReportViewModel = viewModel()) {
    val refreshState = rememberRefreshState()
    val listState = rememberLazyListState()

    // Keyed on both view-model flags, so it runs again whenever either one changes. Each run
    // overwrites refreshState with the view model's current values, so the local flags follow the
    // view model after every change.
    LaunchedEffect(viewModel.isRefreshing(), viewModel.isLoadingMore()) {
        refreshState.isRefreshing = viewModel.isRefreshing()
        refreshState.isLoadingMore = viewModel.isLoadingMore()
    }

    // Keyed on Unit, so the scroll watcher starts once when the screen enters composition and
    // keeps collecting until it leaves.
    LaunchedEffect(Unit) {
        // True once the list has been scrolled and its last item is visible
        fun isScrolledToEnd(state: LazyListState): Boolean {
            val totalItemsCount = state.layoutInfo.totalItemsCount
            val lastVisibleItem = state.layoutInfo.visibleItemsInfo.lastOrNull()
            // The firstVisibleItemIndex check stops a list that sits at its top from counting as
            // scrolled to the end. With 3 items all visible and index 0 first, the result is
            // false. With 20 items, first visible 12 and last visible 19, 19 >= 19 gives true.
            return state.firstVisibleItemIndex != 0 &&
                lastVisibleItem != null &&
                lastVisibleItem.index >= totalItemsCount - 1
        }

        // Emits only when the at-end flag changes, so one arrival at the bottom starts at most one
        // page load. It loads only while viewModel.isLoading() (more pages may follow) is true, the same value passed
        // below as hasMoreData, and only if no load is already shown.
        snapshotFlow { isScrolledToEnd(listState) }
            .distinctUntilChanged()
            .collect { isAtEnd ->
                if (viewModel.isLoading() && !refreshState.isLoadingMore && isAtEnd) {
                    // Setting the flag before the call means the !refreshState.isLoadingMore check
                    // blocks a second load until the first effect copies the view model's flag
                    // back.
                    refreshState.isLoadingMore = true
                    viewModel.loadNextPage()
                }
            }
    }

    SYScaffold(title = "学习周报记录") { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .padding(horizontal = 15.dp),
        ) {
            Spacer(modifier = Modifier.height(15.dp))
            // hasMoreData uses the same isLoading() value the scroll watcher checks, so the footer
            // and the watcher agree on whether pages remain. Both callbacks mark refreshState busy
            // before calling the view model, just as the watcher does.
            RefreshLayout(
                state = refreshState,
                onRefresh = {
                    refreshState.isRefreshing = true
                    viewModel.refresh()
                },
                modifier = Modifier.weight(1f),
                onLoadMore = {
                    refreshState.isLoadingMore = true
                    viewModel.loadNextPage()
                },
                hasMoreData = viewModel.isLoading(),
                enableLoadMore = true,
                refreshHeader = RefreshLayoutDefaults.header,
                loadMoreFooter = RefreshLayoutDefaults.footer,
            ) {
                // The retry action calls the same refresh used by pull-down. The list itself is
                // drawn only through the content slot.
                PageStateView(
                    state = viewModel.getListState(),
                    onRetry = { viewModel.refresh() },
                    content = {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                        ) {
                            // A 15 dp spacer follows every report, the last one included, so the
                            // list always ends with a gap.
                            items(viewModel.weekReports) { weekReport ->
                                ReportItem(weekReport)
                                Spacer(modifier = Modifier.height(15.dp))
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Draws one report as a rounded card with a title line, a check-in line, a dashed divider, and a
 * row holding the course info and the view button.
 */
@Composable
private fun ReportItem(report: WeekReport) {
    // Set once the report has been opened, switching the button to its outlined style
    var isExpanded by remember { mutableStateOf(false) }
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundedBackground()
            .padding(start = 15.dp, top = 15.dp, end = 15.dp)
    ) {
        Text(
            text = "${report.weekNumber} ${report.startDate}-${report.endDate}",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        Spacer(modifier = Modifier.height(5.dp))
        // Only the check-in count takes the primary colour. For example, checkInDay 3 and totalDay
        // 7 give the prefix, a primary "3", then "/7" followed by the day suffix.
        Text(
            text = buildAnnotatedString {
                append("打卡完成情况：")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append(report.checkInDay.toString())
                }
                append("/${report.totalDay}天")
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontSize = 12.sp,
        )
        Spacer(modifier = Modifier.height(12.dp))
        HorizontalDashDivider(
            color = Color(0xFFF4F4F4)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 45.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the course text all the width left beside the fixed 57 dp button.
            // Longer text is cut to one line with an ellipsis.
            Text(
                text = report.courseInfo,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The style is filled primary only while viewBtn is false and the row has not been
            // opened. Otherwise it is transparent with a primary outline and primary text. The
            // three conditions are exact complements, so container, border and text colour always
            // switch together.
            primaryButton(
                modifier = Modifier.size(width = 57.dp, height = 24.dp),
                padding = PaddingValues(horizontal = 10.dp, vertical = 6.dp),
                colors = ButtonDefaults.buttonColors().copy(
                    containerColor = if (!report.viewBtn && !isExpanded) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        Color.Transparent
                    }
                ),
                border = if (report.viewBtn || isExpanded) {
                    BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                },
                textColor = if (!report.viewBtn && !isExpanded) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.primary
                },
                text = "去查看",
                textSize = 12.sp,
            ) {
                // isExpanded uses remember, not a saved state, so a row scrolled out of the
                // LazyColumn and back can return to the filled style.
                isExpanded = true
                // The page opens with the context captured from LocalContext during composition.
                QbMainBridge.openWebPage(context, report.reportUrl)
            }
        }
    }
}
