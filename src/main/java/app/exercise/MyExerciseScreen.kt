package app.exercise

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.alibaba.android.arouter.launcher.ARouter
import com.briroza.compose.core.data.ToastData
import com.ralronex.listener.R
import com.ralronex.listener.data.ExerciseInfo
import com.ralronex.listener.data.ExerciseOrder
import kotlinx.coroutines.flow.distinctUntilChanged
import refresh.RefreshLayout
import refresh.rememberRefreshState
import theme.appColors
import ui.toast.SnackbarController as ToastState
import ui.toast.rememberSnackbarController as rememberToastState
import ui.components.primaryButton as AppButton
import ui.components.SyHorizontalDivider as AppDivider
import ui.components.AppBarDefaults
import ui.components.borderButton as BorderTextButton
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.UiState
import ui.components.cardBackground as cardStyle

/**
 * Requires a non-null title, since the !! throws otherwise; icon, duration and mask go to the
 * snackbar controller unchanged.
 */
private fun handleToastData(toastState: ToastState, it: ToastData) {
    toastState.show(it.title!!, it.icon, it.duration, it.mask)
}

/**
 * One order card: avatar, name, coupon and used duration on top, then a divider, then the creation
 * time with the action buttons that apply to this order's flags.
 */
@Composable
private fun ExerciseItem(order: ExerciseOrder, onSelected: (String) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardStyle()
    ) {
        Row(
            modifier = Modifier.padding(start = 15.dp, top = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Coil loads the user icon and falls back to the default head image when loading
            // fails; Crop fills the 66dp square without distortion.
            AsyncImage(
                model = order.userIcon,
                contentDescription = "",
                modifier = Modifier
                    .background(Color.Transparent, RoundedCornerShape(4.dp))
                    .size(66.dp),
                error = painterResource(id = R.mipmap.listener_ic_default_head_icon),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.width(10.dp))
            // weight(1f) gives the text column all width not used by the avatar and the optional
            // marker, so each single-line text ellipsizes instead of pushing the marker off the
            // card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = order.userNickName ?: "",
                    color = MaterialTheme.appColors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = order.couponName ?: "",
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = "对练时长" + order.orderServeUsedDuration + "分钟",
                    color = MaterialTheme.appColors.textSecondary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Spacer(modifier = Modifier.width(10.dp))
            // The finished marker appears only for status 3 or 5; every other status leaves the
            // row end empty.
            if (order.orderServeStatus == 3 || order.orderServeStatus == 5) {
                Image(
                    painter = painterResource(id = R.mipmap.listener_ic_order_finished),
                    contentDescription = "",
                    modifier = Modifier.padding(end = 5.dp),
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
        AppDivider(modifier = Modifier.padding(horizontal = 15.dp))
        Spacer(modifier = Modifier.height(15.dp))
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keeps at most the first 10 characters, so a 19-character value shows its first 10
            // and a value shorter than 10 is shown whole without an out-of-range substring.
            Text(
                text = order.createdTime.substring(0, order.createdTime.length.coerceAtMost(10)),
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The weighted spacer pushes any buttons to the row's end; with neither button shown
            // the row holds only the time text.
            Spacer(modifier = Modifier.weight(1f))
            // Shown only when canCancel is 1; the click passes this order's id to onSelected,
            // which ScreenContent wires to closeOrder2.
            if (order.canCancel == 1) {
                AppButton(
                    modifier = Modifier.defaultMinSize(minWidth = 54.dp, minHeight = 24.dp),
                    padding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.primary),
                    colors = ButtonDefaults.buttonColors().copy(
                        containerColor = Color.Transparent,
                        contentColor = MaterialTheme.colorScheme.primary,
                    ),
                    text = "关闭对练服务",
                    textSize = 12.sp,
                    textColor = MaterialTheme.colorScheme.primary,
                    onClick = { onSelected(order.id) },
                )
                Spacer(modifier = Modifier.width(10.dp))
            }
            // Status 1 adds a button that navigates through ARouter, passing the order's userId as
            // the teacherId extra; the context is read here because navigation needs one.
            if (order.orderServeStatus == 1) {
                val context = LocalContext.current
                AppButton(
                    modifier = Modifier.defaultMinSize(minWidth = 54.dp, minHeight = 24.dp),
                    padding = PaddingValues(horizontal = 15.dp, vertical = 6.dp),
                    text = "去对练",
                    textSize = 12.sp,
                    onClick = {
                        ARouter.getInstance().build("/wujia/listener/linking")
                            .withInt("teacherId", order.userId)
                            .navigation(context)
                    },
                )
            }
        }
        Spacer(modifier = Modifier.height(15.dp))
    }
}

/**
 * Renders one statistic as a large bold value followed inline by a small unit in a single
 * annotated Text, with a caption below.
 */
@Composable
private fun DataDetailItem(
    value: String,
    unit: String,
    label: String,
) {
    Column {
        Text(
            text = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.appColors.textPrimary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append(value)
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.appColors.textTertiary,
                        fontSize = 11.sp,
                    )
                ) {
                    // Callers pass units with a leading space, so no separator is added between
                    // value and unit here.
                    append(unit)
                }
            }
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = label,
            color = MaterialTheme.appColors.textHint,
            fontSize = 11.sp,
        )
    }
}

/**
 * Only ON_START does anything: the view model is told the screen is visible and the tips dialog
 * flag is recomputed from shouldShowExerciseTips, so returning to the screen can show the dialog
 * again. The owner parameter is not read.
 */
private fun onLifecycleEvent(
    viewModel: ExerciseViewModel,
    tipsShown: MutableState<Boolean>,
    owner: LifecycleOwner,
    event: Lifecycle.Event,
) {
    when (event) {
        Lifecycle.Event.ON_START -> {
            viewModel.onResumed()
            tipsShown.value = viewModel.shouldShowExerciseTips()
        }

        else -> Unit
    }
}

/**
 * Summary card at the top of the list with a title row, a divider and the three statistics.
 */
@Composable
private fun HeadCard(info: ExerciseInfo) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardStyle()
            .padding(15.dp)
            .padding(end = 1.5.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = R.mipmap.listener_ic_exercise_icon),
                contentDescription = "",
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = "对练数据",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Spacer(modifier = Modifier.height(15.dp))
        // The divider's 8.5dp start inset matches the start padding in ExerciseDataDetail so the
        // divider and the statistics row line up.
        AppDivider(modifier = Modifier.padding(start = 8.5.dp))
        Spacer(modifier = Modifier.height(15.dp))
        ExerciseDataDetail(info)
    }
}

/**
 * Both ways of closing the tips dialog end here: the view model records the time the tips were
 * shown, then the flag hides the dialog.
 */
private fun acceptExerciseTips(
    viewModel: ExerciseViewModel,
    tipsShown: MutableState<Boolean>,
) {
    viewModel.saveTipsShownTime()
    tipsShown.value = false
}

/**
 * Entry composable; uses the default view model unless one is passed in.
 */
@Composable
fun MyExerciseScreen(viewModel: ExerciseViewModel = viewModel()) {
    val toastState = rememberToastState()
    // Each toast the view model emits is shown through handleToastData on the remembered snackbar
    // controller.
    viewModel.toastData.needShowToast {
        handleToastData(toastState, it)
    }

    // The app bar is made transparent with onBackground-coloured icon and title, and its title is
    // empty.
    SYScaffold(
        modifierTransform = { it },
        colors = AppBarDefaults.defaultAppBarColors().copy(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.onBackground,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
        ),
        title = "",
    ) { innerPadding ->
        Image(
            painter = painterResource(id = R.mipmap.listener_bg_my_exercise_page),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = -2.dp),
            contentScale = ContentScale.Crop,
        )
        // Unlike the background image, this Column applies innerPadding, so the content is inset
        // while the image is not.
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 15.dp),
        ) {
            ScreenContent(viewModel)
        }
    }
}

/**
 * Lays out practiced time, total time and progress spread across the card width.
 */
@Composable
private fun ExerciseDataDetail(info: ExerciseInfo) {
    Row(
        modifier = Modifier
            .padding(start = 8.5.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DataDetailItem(
            value = info.practiceTime.toString(),
            unit = " 分钟",
            label = "已练时长",
        )
        DataDetailItem(
            value = info.totalTime.toString(),
            unit = " 分钟",
            label = "可练时长",
        )
        // Progress is practiceTime * 100 / totalTime in floating point, truncated and capped at
        // 100: 30 of 120 gives 3000 / 120 = 25, shown as "25". A zero total gives infinity, capped
        // to 100, or NaN when practice is also zero, which toInt turns into 0.
        DataDetailItem(
            value = ((info.practiceTime * 100f) / info.totalTime).toInt().coerceAtMost(100).toString(),
            unit = " %",
            label = "练习进度",
        )
    }
}

/**
 * Modal notice whose only exits are the close button and the dialog's own dismiss request, both
 * calling onDismissRequest.
 */
@Composable
fun ExerciseTipsDialog(
    onDismissRequest: () -> Unit,
) {
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false),
    ) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .fillMaxWidth(0.8f)
                .background(MaterialTheme.colorScheme.background)
                .padding(horizontal = 15.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "对练注意事项",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "      对练前请提前和对方约好时间，然后再发起对练，以保证对练的效率。\n      对练环境转接单环境后，不可再回到对练环境，建议您把对练时长消耗完成，再进行入驻。",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 14.sp,
                lineHeight = 25.sp,
            )
            Spacer(modifier = Modifier.height(20.dp))

            // Close button
            BorderTextButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 45.dp),
                border = BorderStroke(0.5.dp, MaterialTheme.appColors.textHint),
                text = "关闭",
                onClick = { onDismissRequest() },
            )
        }
    }
}

/**
 * Declared on ColumnScope so the RefreshLayout below can take weight(1f) and fill the height left
 * in MyExerciseScreen's Column.
 */
@Composable
private fun ColumnScope.ScreenContent(viewModel: ExerciseViewModel) {
    val refreshState = rememberRefreshState()
    val lazyListState = rememberLazyListState()
    // Controls the tips dialog; it starts false and is set from the lifecycle observer and
    // acceptExerciseTips.
    val tipsShown = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Registers the observer once for this composition and removes it on dispose so it does not
    // outlive the screen. A lifecycle already started delivers ON_START to a newly added observer,
    // so the tips check also runs on first display.
    DisposableEffect(Unit) {
        val observer = LifecycleEventObserver { source, event ->
            onLifecycleEvent(viewModel, tipsShown, source, event)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Restarts whenever either view model flag changes and copies both into refreshState, which
    // clears the flags that onRefresh and onLoadMore set to true when a request starts.
    LaunchedEffect(viewModel.isRefreshing, viewModel.isLoadingMore) {
        refreshState.isRefreshing = viewModel.isRefreshing
        refreshState.isLoadingMore = viewModel.isLoadingMore
    }

    // Loads the next page once the last item of a scrolled list becomes visible
    LaunchedEffect(Unit) {
        // Computes whether the list is scrolled away from the top and its last item is visible.
        // The head card counts as an item: with 11 orders the total is 12, so at-end means last
        // visible index 11 or more. A list that fits without scrolling never reports at-end.
        snapshotFlow {
            val totalItemsCount = lazyListState.layoutInfo.totalItemsCount
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()
            lazyListState.firstVisibleItemIndex != 0 &&
                lastVisibleItem != null &&
                lastVisibleItem.index >= totalItemsCount - 1
        }
            .distinctUntilChanged()
            .collect { atEnd ->
                if (viewModel.canLoadMore && !refreshState.isLoadingMore && atEnd) {
                    refreshState.isLoadingMore = true
                    viewModel.loadMore()
                }
            }
    }

    // The dialog is composed only while the flag is true; dismissing it goes through
    // acceptExerciseTips.
    if (tipsShown.value) {
        ExerciseTipsDialog(onDismissRequest = {
            acceptExerciseTips(viewModel, tipsShown)
        })
    }

    // The indicator flags are set to true before the view model is called so feedback starts at
    // once. The header and footer slots are empty, and load more is allowed only while canLoadMore
    // is true.
    RefreshLayout(
        state = refreshState,
        onRefresh = {
            refreshState.isRefreshing = true
            viewModel.onRefreshRequested()
        },
        modifier = Modifier.weight(1f),
        onLoadMore = {
            refreshState.isLoadingMore = true
            viewModel.loadMore()
        },
        enableLoadMore = viewModel.canLoadMore,
        refreshHeader = {},
        loadMoreFooter = { _, _ -> },
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
        ) {
            // The head card is always item 0, even while the order list is loading, empty or
            // failed.
            item {
                HeadCard(viewModel.exerciseInfo)
                Spacer(modifier = Modifier.height(15.dp))
            }
            // Any non-Content state replaces the orders with a single 600dp state view, whose
            // retry runs the same refresh as pull-to-refresh.
            if (viewModel.listState != UiState.Content) {
                item {
                    PageStateView(
                        modifier = Modifier
                            .height(600.dp)
                            .fillMaxWidth(),
                        onRetry = {
                            viewModel.onRefreshRequested()
                        },
                        state = viewModel.listState,
                        emptyLayout = {},
                        content = {},
                    )
                }
            } else {
                // One card per order with 15dp spacing; a card's close button passes that order's
                // id to closeOrder2.
                items(viewModel.exercises) { order ->
                    ExerciseItem(order) { viewModel.closeOrder2(it) }
                    Spacer(modifier = Modifier.height(15.dp))
                }
            }
        }
    }
}
