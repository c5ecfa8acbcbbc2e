/*
 * Shows the counsellors a user can book: a search row sits above a pull-to-refresh list, and each
 * row can open a dialog for choosing time slots. The search text is kept locally. The view model's
 * refreshing and loading-more flags are copied into the layout's RefreshState. The list, its page
 * state and whether more pages exist are read from TeacherListViewModel, and search, refresh,
 * retry and next-page requests go back to it. Each row has its own flag for opening
 * ReserveTimeSheet. The sheet uses a ReserveViewModel keyed by the teacher's id to load that
 * teacher's day slots, toggle selections and submit them with classIds.
 */
package reserve

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ralronex.qbbenefit.data.ZXTeacherInfo
import com.ralronex.wujiaxinli.R
import refresh.RefreshLayout
import refresh.rememberRefreshState
import theme.appColors
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.SYTextField
import ui.components.primaryButton
import ui.components.roundedBackground

/**
 * 可预约的咨询师列表：搜索、下拉刷新、滑到底加载下一页；每位咨询师可选时段预约，classIds 随预约一起提交。
 */
@Composable
fun TeacherListScreen(
    classIds: List<Int>,
    viewModel: TeacherListViewModel = viewModel()
) {
    // The text is held locally and goes to the view model only through the keyboard's done action
    // or the 搜索 text, so typing alone starts no search.
    var searchText by remember { mutableStateOf("") }
    val refreshState = rememberRefreshState()
    // The effect is keyed on both flags, so it runs again after any change of either and copies
    // both into the layout's state; turning refreshing back to false this way clears the pull
    // indicator.
    LaunchedEffect(viewModel.isRefreshing(), viewModel.isLoadingMore()) {
        refreshState.isRefreshing = viewModel.isRefreshing()
        refreshState.isLoadingMore = viewModel.isLoadingMore()
    }
    SYScaffold(title = "预约咨询师") { innerPadding ->
        Column(Modifier.padding(innerPadding).fillMaxSize()) {
            // 搜索栏
            Row(
                Modifier
                    .padding(15.dp)
                    .fillMaxWidth()
                    .heightIn(min = 36.dp)
                    .roundedBackground { this }
                    .padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(R.drawable.img_home_search), "",
                    Modifier.size(17.dp), MaterialTheme.appColors.iconTint
                )
                Spacer(Modifier.width(8.dp))
                SYTextField(
                    modifier = Modifier.weight(1f),
                    value = searchText,
                    hint = "搜索咨询师",
                    onValueChange = { searchText = it },
                    keyboardActions = KeyboardActions(onDone = { viewModel.search(searchText) })
                )
                Text(
                    "搜索",
                    Modifier.clickable { viewModel.search(searchText) }.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 14.sp
                )
            }
            // onLoadMore keeps its no-op default here. With enableLoadMore set, the footer only
            // shows the loading or no-more text, and the next page is requested by the last list
            // row below.
            RefreshLayout(
                state = refreshState,
                onRefresh = { viewModel.refresh() },
                hasMoreData = viewModel.getHasMore(),
                enableLoadMore = true,
            ) {
                // Retrying from the error state runs the same refresh as a pull.
                PageStateView(state = viewModel.getUiState(), onRetry = { viewModel.refresh() }) {
                    val teachers = viewModel.getTeacherList2()
                    LazyColumn(Modifier.fillMaxSize()) {
                        items(teachers) { teacher ->
                            renderTeacherItem(classIds, teacher)
                            // 滑到最后一项时加载下一页
                            if (teacher == teachers.last() && viewModel.getHasMore()) {
                                // This is reached when the row equal to the list's last element is
                                // composed while more pages exist. It is keyed on the size, so
                                // with 20 rows it runs once, and after a page makes it 40 the new
                                // last row runs it again. Scrolling the last row out and back in
                                // also relaunches it, and the isLoadingMore check keeps a second
                                // request from starting while one runs.
                                LaunchedEffect(teachers.size) {
                                    if (!viewModel.isLoadingMore()) viewModel.loadMore()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * 一位咨询师：头像、昵称、服务次数与评分、擅长领域，"预约"打开时段选择。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun renderTeacherItem(classIds: List<Int>, teacher: ZXTeacherInfo) {
    // The flag is remembered inside the row, so each teacher row has its own; it opens the time
    // sheet below and is cleared by the sheet's dismiss.
    var showReserve by remember { mutableStateOf(false) }
    Row(
        Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .roundedBackground { this }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle background shows behind the avatar while it loads. A failed load falls back
        // to the default avatar, cropped to fill the 50 dp circle.
        AsyncImage(
            model = teacher.userIcon,
            contentDescription = "",
            modifier = Modifier
                .size(50.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                .clip(CircleShape),
            error = painterResource(com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(
                teacher.userNickname,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(4.dp))
            Text(
                "服务${teacher.serviceCount}次 · 评分${teacher.serviceEvaluate}",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp
            )
            Spacer(Modifier.height(6.dp))
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // A null list of fields draws no tags; tags wrap to new lines when they exceed the
                // column width.
                teacher.teacherFiled.orEmpty().forEach { tag ->
                    Text(
                        tag,
                        Modifier
                            .background(Color(0xFFF2F5FA), RoundedCornerShape(3.dp))
                            .padding(horizontal = 5.dp, vertical = 2.dp),
                        color = MaterialTheme.appColors.textSecondary,
                        fontSize = 11.sp
                    )
                }
            }
        }
        primaryButton(
            modifier = Modifier.height(30.dp),
            padding = PaddingValues(horizontal = 12.dp),
            text = "预约",
            textSize = 13.sp,
            onClick = { showReserve = true }
        )
    }
    // The sheet is in composition only while the flag is set, so each opening starts its loading
    // effect anew.
    if (showReserve) {
        ReserveTimeSheet(teacher.zxTeaId, classIds) { showReserve = false }
    }
}

/**
 * 选择一位咨询师的可预约时段并提交预约；预约成功后显示所约的日期和时段。
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun ReserveTimeSheet(providerUserId: Int, classIds: List<Int>, onDismiss: () -> Unit) {
    // The key is per teacher: for teacher 42 it is "reserve_42". Reopening the same teacher's
    // sheet therefore gets back that view model with its selections and booked text, while another
    // teacher gets a separate one.
    val reserveViewModel: ReserveViewModel = viewModel(key = "reserve_$providerUserId")
    // Loads the teacher's slots when the sheet opens, and again if the id changes while it is
    // open.
    LaunchedEffect(providerUserId) {
        reserveViewModel.loadTeacherReserveTimes(providerUserId)
    }
    // Tapping outside or pressing back only calls onDismiss. Confirming leaves the dialog open, so
    // the booked-time line can appear under the title.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
                .padding(15.dp)
        ) {
            Text(
                "选择预约时段",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The line and its spacer show only while the view model's booked text is non-empty.
            if (reserveViewModel.selectedTimeText.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    "已预约：${reserveViewModel.selectedTimeText}",
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 13.sp
                )
            }
            Spacer(Modifier.height(10.dp))
            // The loading, error and retry views fill a fixed 200 dp box; retry loads the same
            // teacher's slots again.
            PageStateView(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                state = reserveViewModel.loadingState,
                onRetry = { reserveViewModel.loadTeacherReserveTimes(providerUserId) }
            ) {
                // The day list scrolls within at most 360 dp.
                LazyColumn(Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                    items(reserveViewModel.dayConfigs) { day ->
                        Text(
                            "${day.dayDesc}(${day.week})",
                            Modifier.padding(vertical = 8.dp),
                            color = MaterialTheme.appColors.textPrimary,
                            fontSize = 13.sp
                        )
                        FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            (day.morningItems.orEmpty() + day.afternoonItems.orEmpty()).forEach { time ->
                                val selected = reserveViewModel.selectedOperations.any {
                                    // A slot counts as selected only when both the day and the
                                    // time template match, so the same template on two days makes
                                    // two separate selections. Morning slots come before afternoon
                                    // ones, and a missing list adds none.
                                    it.day == day.day && it.timeTemplateId == time.timeTemplateId
                                }
                                // Selected slots get the primary fill and on-primary text, and the
                                // others a thin grey border. A tap toggles the slot through the
                                // view model, which owns the selection.
                                Text(
                                    time.timeShowText,
                                    Modifier
                                        .then(
                                            if (selected) Modifier.background(MaterialTheme.colorScheme.primary, RoundedCornerShape(4.dp))
                                            else Modifier.border(0.5.dp, Color(0xFFD9E0E9), RoundedCornerShape(4.dp))
                                        )
                                        .clickable { reserveViewModel.toggleTimeSelection(day, time) }
                                        .padding(horizontal = 10.dp, vertical = 6.dp),
                                    color = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.appColors.textPrimary,
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // Submits the current selection for this teacher, together with the classIds the
            // screen was opened with.
            primaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = "确认预约",
                onClick = { reserveViewModel.reserveClasses(providerUserId, classIds) }
            )
        }
    }
}
