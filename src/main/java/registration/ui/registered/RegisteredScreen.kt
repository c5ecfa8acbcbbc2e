/*
 * Shows the user's registered exams as a pull-to-refresh list of cards, with a bottom button and a
 * title action that both lead to the unregistered screen. RegisteredScreen reads list data, page
 * state and the refresh flag from the view model's uiState, and forwards the view model's toasts
 * to a snackbar. Each card's content depends on the record's examStatus code. The address buttons
 * call addAddress and then store the record id in viewModel.selectedId. When an address screen
 * returns a ReceivingInfo under "selectedAddress", the screen submits that address id together
 * with the stored record id.
 */
package registration.ui.registered

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ralronex.registration.R
import com.ralronex.registration.data.ReceivingInfo
import com.ralronex.registration.data.RegisteredData
import ui.components.LocalNavController
import ui.components.UiState
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.bottomButtonCard
import ui.components.popPreviousBackStackValue
import ui.components.primaryButton
import ui.components.roundedBackground
import kotlinx.coroutines.launch
import refresh.RefreshLayout
import refresh.rememberRefreshState
import theme.appColors
import ui.toast.rememberSnackbarController
import app.util4.clickableWithoutRipple
import app.util4.copyToClipboard

/**
 * onBack is passed to the scaffold as given, so a null value goes through unchanged.
 * navToUnregistered is reached from both the title action and the bottom button. The default
 * viewModel() ties the view model to the current owner, so all cards share one instance and one
 * selectedId.
 */
@Composable
fun RegisteredScreen(
    onBack: (() -> Unit)? = {},
    navToUnregistered: () -> Unit,
    addAddress: (String) -> Unit,
    viewModel: RegisteredViewModel = viewModel()
) {
    val uiState = viewModel.uiState
    val refreshState = rememberRefreshState()
    val scope = rememberCoroutineScope()

    // 🟢 1. 构建 LazyListState
    val listState = rememberLazyListState()

    // Each toast from the view model's toast state is passed to the snackbar with its title, icon,
    // duration and mask.
    val snackbarController = rememberSnackbarController()
    // 处理 Toast 消息
    viewModel.toastState.needShowToast { toast ->
        snackbarController.show(toast.title!!, toast.icon, toast.duration, toast.mask)
    }

    // Keyed on uiState.isRefreshing, so it reruns only when that flag changes and copies it into
    // the refresh layout. onRefresh only ever sets the flag to true, so this effect is what turns
    // the indicator off again.
    LaunchedEffect(uiState.isRefreshing) {
        refreshState.isRefreshing = uiState.isRefreshing
    }

    // ✅ 接收领取地址返回数据（addAddress）
    val selectedReceivingInfo = LocalNavController.current.popPreviousBackStackValue<ReceivingInfo>("selectedAddress")
    // Submission needs both a returned ReceivingInfo and a selectedId recorded earlier by a card's
    // address button. If either is missing, nothing is sent. The record id comes from the view
    // model and the address id from the returned value.
    if (selectedReceivingInfo != null && viewModel.selectedId != null) {
        viewModel.submitAddress(
            id = viewModel.selectedId!!,
            addressId = selectedReceivingInfo.id
        )
    }

    SYScaffold(
        title = stringResource(R.string.reg_page_title_registered),
        onBack = onBack,
        actions = {
            Text(
                text = stringResource(R.string.reg_page_title_unregistered),
                modifier = Modifier
                    .padding(end = 10.dp)
                    .wrapContentWidth()
                    .padding(5.dp)
                    .clickable { navToUnregistered() },
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp
            )
        },
        content = { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize()
            ) {
                // weight(1f) gives the refresh area the column height left over, which keeps the
                // bottom button card below the list. The header slot is empty, so no pull header
                // is drawn.
                RefreshLayout(
                    state = refreshState,
                    onRefresh = {
                        scope.launch {
                            // The flag is set before refresh() starts so the indicator shows at
                            // once; the LaunchedEffect above later mirrors the ui state's flag
                            // back.
                            refreshState.isRefreshing = true
                            uiState.refresh()
                        }
                    },
                    modifier = Modifier.weight(1f),
                    refreshHeader = { }
                ) {
                    // The child is drawn according to pageState. The empty layout draws nothing,
                    // and retry calls refresh on the view model's uiState directly.
                    PageStateView(
                        emptyLayout = { },
                        onRetry = { viewModel.uiState.refresh() },
                        state = uiState.pageState
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState
                        ) {
                            // One card per record, followed by a 15dp spacer so the last card does
                            // not end flush against the bottom of the list.
                            items(uiState.data) { item ->
                                ColumnItem(
                                    data = item,
                                    viewModel = viewModel,
                                    addAddress = addAddress
                                )
                            }
                            item { Spacer(modifier = Modifier.height(15.dp)) }
                        }
                    }
                }
                // The button card is hidden only while the state is Loading. Its text is one
                // string for Empty and another for every other state.
                if (uiState.pageState != UiState.Loading) {
                    bottomButtonCard(
                        text = if (uiState.pageState == UiState.Empty) "去报考" else "继续去报考",
                        onClick = { navToUnregistered() }
                    )
                }
            }
        }
    )
}

/**
 * One record as a rounded card with: a title, agency, exam name and time; a tinted panel whose
 * rows depend on examStatus; a short primary-coloured bar; and a status image at the top end.
 */
@Composable
private fun ColumnItem(
    data: RegisteredData,
    viewModel: RegisteredViewModel,
    addAddress: (String) -> Unit
) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .padding(top = 10.dp)
            .fillMaxWidth()
            .roundedBackground()
    ) {
        Column(modifier = Modifier.padding(horizontal = 15.dp)) {
            Spacer(modifier = Modifier.height(19.dp))
            Text(
                text = data.certificateName,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(11.dp))
            LabelText(
                data.certificateAgency
            )
            Spacer(modifier = Modifier.height(11.dp))
            LabelText(data.examName)
            Spacer(modifier = Modifier.height(11.dp))
            LabelText("考试时间：${data.examTime}")
            // Statuses 2, -1 and 5 get the primary colour at 6% alpha. Every other value, unknown
            // ones included, gets the fixed light colour. For example, status 6 takes the first
            // branch and 5 takes the second.
            val backgroundColor = if (data.examStatus != 2 && data.examStatus != -1 && data.examStatus != 5) {
                Color(0xFFF8FBFF)
            } else {
                MaterialTheme.colorScheme.primary.copy(alpha = 0.06f)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .roundedBackground(backgroundColor, RoundedCornerShape(7.5.dp)) { this }
                    .padding(horizontal = 15.dp, vertical = 10.dp)
            ) {
                // Statuses 1 and 3 show one primary-coloured line, and 4 and -2 show one
                // hint-coloured line. Any unlisted value leaves the panel with only its padding.
                when (data.examStatus) {
                    1 -> {
                        LabelText("考试账号开考前一天通知，请注意查看手机短信！", MaterialTheme.colorScheme.primary)
                    }

                    3 -> {
                        LabelText("请耐心等待考试结果，如期间有问题联系班主任～", MaterialTheme.colorScheme.primary)
                    }

                    4, -2 -> {
                        LabelText("下次考试继续努力，如有问题联系班主任～", MaterialTheme.appColors.textHint)
                    }

                    // No label is given, so the whole URL row copies on tap. A null URL is shown
                    // and copied as an empty string.
                    2, -1 -> {
                        IconInfoText(
                            painter = painterResource(R.drawable.reg_ic_website),
                            text = "考试网址：${data.examUrl ?: ""}",
                            onClick = {
                                val examUrl = data.examUrl ?: ""
                                context.copyToClipboard(examUrl)
                            })
                        Spacer(modifier = Modifier.height(9.dp))
                        // Account and password rows appear only for a non-empty account. The
                        // password row is shown even when the password is null, as empty text.
                        if (!data.examAccount.isNullOrEmpty()) {
                            IconInfoText(
                                painter = painterResource(R.drawable.reg_ic_account),
                                text = "账号：${data.examAccount ?: ""}",
                                onClick = {
                                    val examAccount = data.examAccount ?: ""
                                    context.copyToClipboard(examAccount
                                    )
                                })
                            Spacer(modifier = Modifier.height(9.dp))
                            IconInfoText(
                                painter = painterResource(R.drawable.reg_ic_password),
                                text = "密码：${data.examPassword ?: ""}",
                                onClick = {
                                    val examPassword = data.examPassword ?: ""
                                    context.copyToClipboard(examPassword
                                    )
                                })
                        } else {
                            LabelText("账号&密码注意查收短信，如有问题联系班主任～", MaterialTheme.colorScheme.primary)
                        }
                    }

                    // All three statuses share the query-URL row. The second row is chosen in
                    // order: 7 shows the tracking number with a copy button. Otherwise, an
                    // addressId that is null, empty or "0" shows a confirm button that passes "".
                    // Otherwise a modify button passes the current addressId.
                    5, 6, 7 -> {
                        IconInfoText(
                            painter = painterResource(R.drawable.reg_ic_qurey),
                            text = "在线查询：${data.certificateQueryUrl ?: ""}",
                            onClick = {
                                val certificateQueryUrl = data.certificateQueryUrl ?: ""
                                context.copyToClipboard(certificateQueryUrl)
                            }
                        )
                        Spacer(modifier = Modifier.height(9.dp))
                        if (data.examStatus == 7) {
                            IconInfoText(
                                painter = painterResource(R.drawable.reg_ic_airplan),
                                text = "快递寄送中，快递单号：${data.trackingNumber ?: ""}",
                                label = "复制",
                                onClick = {
                                    val trackingNumber = data.trackingNumber ?: ""
                                    context.copyToClipboard(trackingNumber
                                    )
                                })
                        } else if (data.addressId.isNullOrEmpty() || data.addressId == "0") {
                            // 显示确认地址
                            IconInfoText(
                                painter = painterResource(R.drawable.reg_ic_airplan),
                                text = "如需邮寄证书，请确认证书邮寄地址～",
                                label = "确认地址",
                                onClick = {
                                    addAddress("")
                                    viewModel.selectedId = data.id
                                }
                            )
                        } else {
                            // addressId is non-null here because the previous branch caught null.
                            // selectedId is recorded after navigation is requested, so the value
                            // returned to RegisteredScreen is submitted for this record.
                            IconInfoText(
                                painter = painterResource(R.drawable.reg_ic_airplan),
                                text = "请等待邮寄，如有问题联系班主任～",
                                label = "修改地址",
                                onClick = {
                                    addAddress(data.addressId!!)
                                    viewModel.selectedId = data.id
                                }
                            )
                        }
                    }

                    else -> {}
                }
            }
            Spacer(modifier = Modifier.height(12.5.dp))
        }
        // A 3dp by 12dp bar in the primary colour, placed by the Box's default top-start alignment
        // and moved 24.5dp down from the card's top.
        Box(
            modifier = Modifier
                .offset(y = 24.5.dp)
                .size(3.dp, 12.dp)
                .background(MaterialTheme.colorScheme.primary)
        )
        // Statuses 1 and 2 share an image, and any value not listed falls back to that same image,
        // so the badge never needs a null check.
        val statusPainter = when (data.examStatus) {
            -2 -> painterResource(R.drawable.reg_ic_unexaming)
            -1 -> painterResource(R.drawable.reg_ic_exam_ing)
            1, 2 -> painterResource(R.drawable.reg_ic_unexam)
            3 -> painterResource(R.drawable.reg_ic_grade_ing)
            4 -> painterResource(R.drawable.reg_ic_unpass)
            5 -> painterResource(R.drawable.reg_ic_passed)
            6 -> painterResource(R.drawable.reg_ic_untrack)
            7 -> painterResource(R.drawable.reg_ic_tracking)
            else -> painterResource(R.drawable.reg_ic_unexam)
        }
        // Drawn after the column inside the same Box, so it sits on top of the card content at the
        // top end.
        Image(
            painter = statusPainter,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 17.5.dp, end = 7.dp)
        )
    }
}

/**
 * Click rules: with no label and an onClick, the whole row is clickable without ripple. With a
 * label, only the button runs onClick and the row itself is not clickable. With neither, nothing
 * responds to taps.
 */
@Composable
private fun IconInfoText(
    painter: Painter,
    text: String,
    label: String? = null,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .then(if (label.isNullOrEmpty() && onClick != null) Modifier.clickableWithoutRipple(
                onClick = { onClick() }) else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.size(11.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(7.dp))
        // weight(1f) takes the width left after the icon and any button, so long text is cut to
        // one ellipsized line and the button stays visible.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (!label.isNullOrEmpty()) {
            Spacer(Modifier.width(11.dp))
            // IntrinsicSize.Max lets the button widen to fit a longer label, while defaultMinSize
            // keeps it at least 61.5dp by 22.5dp for short ones.
            primaryButton(
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .defaultMinSize(minWidth = 61.5.dp, minHeight = 22.5.dp),
                padding = PaddingValues(horizontal = 6.dp, vertical = 3.dp),
                shape = RoundedCornerShape(3.dp),
                text = label,
                textSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
                onClick = { onClick?.invoke() }
            )
        }
    }

}

@Composable
fun LabelText(text: String, color: Color = MaterialTheme.appColors.textSecondary) {
    Text(
        text = text,
        color = color,
        fontSize = 13.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
