/*
 * Shows the privacy-policy versions for one subject type, reading the list, loading flag and page
 * state from PrivacyListViewModel. The entry with isNew == 1 goes first in a highlighted card,
 * followed by a heading and every other entry as a plain card. Tapping either kind of card calls
 * openPrivacyAgreement, which uses ARouter to open a web view page for that policy. A
 * pull-to-refresh asks the view model to reload, and a launched effect copies the view model's
 * loading flag into the refresh indicator.
 */
package app.privacy

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.ralronex.listener.data.PrivacyInfo

import app.endpoint.ApiUrls
import app.util4.clickableWithoutRipple

import refresh.RefreshLayout
import refresh.RefreshLayoutDefaults
import refresh.rememberRefreshState

import theme.appColors

import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.primaryButton
import ui.components.roundedBackground

@Composable
fun PrivacyListScreen(type: Int, viewModel: PrivacyListViewModel = viewModel()) {
    val refreshState = rememberRefreshState()
    val listState = rememberLazyListState()
    // Keyed on type, this runs on first composition and again only when type changes, so
    // setSubjectType is not called on every recomposition.
    LaunchedEffect(type) {
        viewModel.setSubjectType(type)
    }
    // Each change of isLoading restarts this effect, so the indicator also tracks loads that were
    // not started by a pull and turns off when loading ends.
    LaunchedEffect(viewModel.isLoading) {
        refreshState.isRefreshing = viewModel.isLoading
    }
    SYScaffold(title = "隐私协议") { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 15.dp)
        ) {
            Spacer(Modifier.height(15.dp))
            // onRefresh sets isRefreshing itself before calling refresh, so the header shows at
            // once without waiting for isLoading to change. Load-more is turned off, and its
            // callback does nothing.
            RefreshLayout(
                state = refreshState,
                onRefresh = {
                    refreshState.isRefreshing = true
                    viewModel.refresh()
                },
                modifier = Modifier.weight(1f),
                onLoadMore = {},
                enableLoadMore = false,
                refreshHeader = RefreshLayoutDefaults.header,
                loadMoreFooter = RefreshLayoutDefaults.footer
            ) {
                // The list is the content of PageStateView, which is driven by uiState. Retry goes
                // through the same refresh call as pull-to-refresh.
                PageStateView(
                    state = viewModel.uiState,
                    onRetry = { viewModel.refresh() }
                ) {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState
                    ) {
                        // The entry marked isNew == 1 is the current policy; the others are listed as history.
                        val current = viewModel.privacyList.firstOrNull { it.isNew == 1 }
                        // If no entry has isNew == 1, the whole header item is skipped, including
                        // the history heading, and only history cards appear.
                        if (current != null) {
                            // The current card, the heading and their spacers form one lazy item,
                            // so they scroll as a single unit.
                            item {
                                PrivacyItemCurVersion(current)
                                Spacer(Modifier.height(15.dp))
                                Text(
                                    "历史版本",
                                    color = MaterialTheme.appColors.textSecondary,
                                    fontSize = 15.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                Spacer(Modifier.height(15.dp))
                            }
                        }
                        // filter keeps the list order, and any isNew value other than 1 counts as
                        // history. For example, isNew values [0, 1, 2] give a current entry at
                        // index 1 and history entries at indexes 0 and 2.
                        val history = viewModel.privacyList.filter { it.isNew != 1 }
                        // No key is given, so each history row is identified by its position in
                        // the list.
                        items(history) { info ->
                            PrivacyItem(info)
                            Spacer(Modifier.height(15.dp))
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun PrivacyItem(privacyInfo: PrivacyInfo) {
    // The context is read during composition because the click lambda below is not composable.
    val context = LocalContext.current
    // The 2.5dp start padding sits outside the background, so these cards line up with the inner
    // card of the current-version entry.
    Column (
        modifier = Modifier
            .padding(start = 2.5.dp)
            .fillMaxWidth()
            .roundedBackground()
            .padding(15.dp)
            .clickableWithoutRipple { openPrivacyAgreement(context, privacyInfo) }
    ){
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SpaceBetween pushes the version to the left edge and the time to the right edge.
            Text(
                "版本：${privacyInfo.policyVer}",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = privacyInfo.policyTime,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp
            )
        }
        Spacer(Modifier.height(10.dp))
        // Only the bracketed title takes the primary color from the span; the rest of the text
        // uses textSecondary.
        Text(
            text = buildAnnotatedString {
                append("更新了")
                withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                    append("《隐私协议》")
                }
            },
            color = MaterialTheme.appColors.textSecondary,
            fontSize = 13.sp
        )
    }
}

@Composable
private fun PrivacyItemCurVersion(privacyInfo: PrivacyInfo) {
    val context = LocalContext.current
    // The outer Box paints the primary color with 10dp corners. The inner column's 2.5dp start
    // inset leaves a strip of that color showing on the left. The click handler is on the Box, so
    // it covers the whole card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .roundedBackground(MaterialTheme.colorScheme.primary, RoundedCornerShape(10.dp))
            .clickableWithoutRipple { openPrivacyAgreement(context, privacyInfo) }
    ) {
        Column (
            modifier = Modifier
                .padding(start = 2.5.dp)
                .fillMaxWidth()
                .roundedBackground()
                .padding(15.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "当前版本：${privacyInfo.policyVer}",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                // The button serves as a badge here, and no click action is passed to it.
                primaryButton(
                    modifier = Modifier.size(57.dp, 24.dp),
                    text = "最新",
                    textColor = MaterialTheme.colorScheme.primary,
                    textSize = 12.sp,
                    padding = PaddingValues(0.dp),
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f)
                    )
                )
            }
            Spacer(Modifier.height(5.dp))
            Text(
                text = privacyInfo.policyTime,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = buildAnnotatedString {
                    append("更新了")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.primary)) {
                        append("《隐私协议》")
                    }
                },
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * Public and not composable, so any code that has a Context can call it. The path is built from
 * the policy id: id 12 gives "/cashback/agreementPrivacy?policyId=12", which ApiUrls.buildPsyPath
 * then turns into the url extra. The page's own title bar is turned off, and policyTitle is passed
 * as the title.
 */
fun openPrivacyAgreement(context: Context, policyInfo: PrivacyInfo) {
    ARouter.getInstance()
        .build("/wujia/jswebview")
        .withBoolean("show_title", false)
        .withString("title", policyInfo.policyTitle)
        .withString("url", ApiUrls.buildPsyPath("/cashback/agreementPrivacy?policyId=${policyInfo.id}"))
        .navigation(context)
}
