/*
 * Shows a pull-to-refresh list of exams the user has not yet signed up for. Each exam appears as a
 * card with the certificate, the issuing agency, the exam name, the signup window and a button
 * that opens the signup web page. UnregisteredScreen reads everything from the view model's
 * uiState: pageState picks what PageStateView shows, data feeds the list, and isRefreshing is
 * copied into the refresh layout's own state. ColumnItem draws one entry, and its button calls
 * openSignupPage, which builds the URL and routes to a webview page through ARouter.
 */
package registration.ui.registered

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.registration.R
import com.ralronex.registration.data.UnregisterData
import ui.components.SYScaffold
import ui.components.SyHorizontalDivider
import ui.components.PageStateView
import ui.components.cardBackground
import ui.components.primaryButton
import config.CURRENT_ENV
import kotlinx.coroutines.launch
import toast.Toasts
import refresh.RefreshLayout
import refresh.rememberRefreshState
import theme.appColors
import util.formatDate
import util.parseDate

/**
 * 未报名考试列表页面
 * Unregistered exam list page
 */
@Composable
fun UnregisteredScreen(
    viewModel: UnregisteredViewModel = viewModel()
) {
    // Both pull-to-refresh and retry end in uiState.refresh(), so uiState is the single source for
    // list data, page state and the refreshing flag.
    val uiState = viewModel.uiState
    val refreshState = rememberRefreshState()
    val coroutineScope = rememberCoroutineScope()
    val lazyListState = rememberLazyListState()

    Toasts()

    // The effect reruns each time the view model's isRefreshing changes and copies the new value
    // into refreshState, which is how the indicator stops once a refresh finishes.
    LaunchedEffect(uiState.isRefreshing) {
        refreshState.isRefreshing = uiState.isRefreshing
    }

    SYScaffold(
        title = stringResource(R.string.reg_page_title_unregistered)
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
        ) {
            RefreshLayout(
                state = refreshState,
                onRefresh = {
                    coroutineScope.launch {
                        // Setting the flag before calling refresh() shows the indicator at once,
                        // without waiting for the view model to report that it is refreshing.
                        refreshState.isRefreshing = true
                        uiState.refresh()
                    }
                },
                modifier = Modifier.weight(1f),
                refreshHeader = { }
            ) {
                // The list is composed only when PageStateView chooses its content slot. The empty
                // layout here is blank, so an empty state shows nothing.
                PageStateView(
                    emptyLayout = { },
                    onRetry = { viewModel.uiState.refresh() },
                    state = uiState.pageState
                ) {
                    LazyColumn(
                        state = lazyListState,
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Each entry becomes one card. No key is passed, so items are tracked by
                        // their position in uiState.data.
                        items(uiState.data) { item ->
                            ColumnItem(item)
                        }
                        // The trailing spacer leaves 20dp below the last card, so it does not end
                        // flush with the bottom edge.
                        item {
                            Spacer(Modifier.height(20.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * 考试列表项卡片
 */
@Composable
fun ColumnItem(data: UnregisterData) {
    // The context is captured during composition because the button's onClick lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
            .fillMaxWidth()
            .cardBackground()
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 15.dp)
        ) {
            Spacer(Modifier.height(19.dp))

            // 证书名称
            Text(
                text = data.certificateName,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(Modifier.height(11.dp))

            // 发证机构
            LabelText(data.certificateAgency)
            Spacer(Modifier.height(11.dp))

            // 考试名称
            LabelText(data.examName)
            Spacer(Modifier.height(11.dp))

            // 报名时间
            val startFormat = formatDate(parseDate(data.signupStartTime), "yyyy/MM/dd HH:mm")
            val endFormat = formatDate(parseDate(data.signupEndTime), "MM/dd HH:mm")
            LabelText("报名时间：${startFormat} - ${endFormat}")

            Spacer(Modifier.height(15.dp))

            // 分隔线
            SyHorizontalDivider(
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(15.dp))

            // 去报名按钮
            primaryButton(
                enabled = (data.signupButton == 0),
                modifier = Modifier
                    .align(Alignment.End)
                    .defaultMinSize(minWidth = 93.dp, minHeight = 33.dp),
                padding = PaddingValues(horizontal = 25.5.dp, vertical = 5.5.dp),
                text = "去报名",
                textSize = 14.sp,
                onClick = {
                    openSignupPage(data,context)
                }
            )
            Spacer(Modifier.height(15.dp))
        }
        // 标题旁的竖条标记
        Box(
            modifier = Modifier
                .offset(y = 24.5.dp)
                .size(3.dp, 12.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
    }
}

private fun openSignupPage(data: UnregisterData,context:Context) {
    // The query parameter _cpv carries a small JSON object whose "website" field is
    // CURRENT_ENV.IP, followed by a trailing space, all appended directly after signupUrl.
    val url = "${data.signupUrl}?_cpv=" + "{\"" + "website" + "\":\"" + CURRENT_ENV.IP + "\"} "
    // The route "/weldemex/webview" receives the built URL as its "url" string extra.
    ARouter.getInstance().build("/weldemex/webview").withString("url", url).navigation(context)
}

@Composable
fun LabelText(
    text: String
) {
    // Single-line secondary text at 13sp that ends in an ellipsis when too long. It is shared by
    // the agency, exam name and signup window rows.
    Text(
        text = text,
        color = MaterialTheme.appColors.textSecondary,
        fontSize = 13.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
