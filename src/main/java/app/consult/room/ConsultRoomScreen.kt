/*
 * Shows a consultation room for one consultId. A lifecycle observer, registered through
 * DisposableEffect, asks the ViewModel to fetch info on every ON_START. A loading view is shown
 * until viewModel.info is set, then a counterpart card and a status block appear. When zixunStatus
 * is 1, tapping the status block shows a loading dialog and starts ConfiderCallerService for this
 * consultation.
 */
package app.consult.room

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.ui.CommonGradientTopBg
import theme.appColors
import ui.components.AppBarDefaults
import ui.components.SYScaffold as AppScaffold
import ui.components.PageStateView
import ui.components.UiState
import ui.components.roundedBackground
import app.util4.clickableWithoutRipple
import app.util3.NotificationHelper
import coil.compose.AsyncImage
import com.ralronex.qbbenefit.R
import com.ralronex.qbbenefit.data.ZixunInfo
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCallerService
import ui.loading.LoadingDialogManager

/**
 * The default viewModel() call only runs the factory when its store has no ConsultRoomViewModel
 * yet, so consultId reaches the ViewModel once per store.
 */
@Composable
fun ConsultRoomScreen(
    consultId: Int,
    viewModel: ConsultRoomViewModel = viewModel<ConsultRoomViewModel>(
        factory = ConsultRoomViewModel.ConsultRoomViewModelFactory(consultId)
    ),
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The Unit key registers the observer once per entry into composition, and the returned result
    // removes it on exit. A new lifecycleOwner or viewModel passed on recomposition is not picked
    // up.
    DisposableEffect(Unit) {
        registerLifecycleObserver(lifecycleOwner, viewModel)
    }
    AppScaffold(
        colors = AppBarDefaults.defaultAppBarColors()
            .copy(containerColor = Color.Transparent),
        title = stringResource(R.string.qbb_page_title_consult_room),
    ) { innerPadding ->
        CommonGradientTopBg(Modifier.fillMaxWidth().height(innerPadding.calculateTopPadding()))
        Box(Modifier.padding(innerPadding).fillMaxSize()) {
            // This reads viewModel.info on every recomposition, so the screen switches from
            // loading to content as soon as info becomes non-null.
            viewModel.info?.let { ContentContainer(consultId, viewModel.info!!) }
                ?: PageStateView(state = UiState.Loading) {}
        }
    }
}

/**
 * isFirst is a local shared only by this observer's calls, so each registration starts again with
 * an immediate fetch.
 */
private fun DisposableEffectScope.registerLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    viewModel: ConsultRoomViewModel,
): DisposableEffectResult {
    var isFirst = true
    // addObserver replays events up to the owner's current state, so registering on an
    // already-started owner delivers ON_START at once.
    val observer = LifecycleEventObserver { _, event ->
        handleLifecycleEvent(viewModel, isFirst, event) { isFirst = it }
    }
    lifecycleOwner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(lifecycleOwner, observer)
}

/**
 * isFirst arrives by value, so the change has to go back through setFirst to reach the captured
 * variable.
 */
private fun handleLifecycleEvent(
    viewModel: ConsultRoomViewModel,
    isFirst: Boolean,
    event: Lifecycle.Event,
    setFirst: (Boolean) -> Unit,
) {
    when (event) {
        // Fetch right away on the first start, later starts fetch after a delay
        Lifecycle.Event.ON_START -> {
            // For example, the first ON_START fetches with 0 ms, and returning from background
            // (ON_STOP then ON_START) fetches after 2000 ms. All other events, including ON_STOP,
            // do nothing here.
            viewModel.fetchInfoAfter(if (isFirst) 0L else 2000L)
            setFirst(false)
        }
        else -> Unit
    }
}

/**
 * Being a BoxScope extension lets the status Column align to the centre, while the info card keeps
 * the Box's default top-start position.
 */
@Composable
fun BoxScope.ContentContainer(
    consultId: Int,
    zixunInfo: ZixunInfo,
) {
    val context = LocalContext.current
    OppositeUserInfo(
        zixunInfo.showNickname,
        zixunInfo.showIcon,
        zixunInfo.showTime
    )
    Column(
        Modifier.align(Alignment.Center)
            .clickableWithoutRipple(zixunInfo.zixunStatus == 1) {
                startCallService(context, consultId)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Status 1 uses the callable image and text chosen by showType (1 gives one wording, any
        // other value the second). Status 2 shows the ended message. Every other value, such as 0
        // or an unknown code, shows the not-yet-time message.
        when (zixunInfo.zixunStatus) {
            1 -> StatusContent(
                painterResource(R.mipmap.qbb_ic_can_call),
                title = if (zixunInfo.showType == 1) "学员已经在等您啦" else "咨询师已经在等您啦",
                subtitle = if (zixunInfo.showType == 1) "现在可以开始服务！" else "赶快去联系吧！",
            )
            2 -> StatusContent(
                painterResource(R.mipmap.qbb_ic_can_not_call),
                subtitle = "咨询已结束",
            )
            else -> StatusContent(
                painterResource(R.mipmap.qbb_ic_can_not_call),
                subtitle = "未到预约时间，无法拨打电话",
            )
        }
    }
}

@Composable
private fun OppositeUserInfo(
    showNickname: String,
    showIcon: String,
    showTime: String,
) {
    Row(
        modifier = Modifier
            .padding(15.dp)
            .fillMaxWidth()
            .height(80.dp)
            .roundedBackground()
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = showIcon,
            contentDescription = "",
            modifier = Modifier
                .size(44.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = showNickname,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = "预约时间：${showTime}",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp,
            )
        }
    }
}

/**
 * title and subtitle default to empty, but both Texts and the spacer are still composed. The
 * status 2 and other branches therefore keep the same layout without a title.
 */
@Composable
fun ColumnScope.StatusContent(
    imagePainter: Painter,
    title: String = "",
    subtitle: String = "",
) {
    Image(imagePainter, "")
    Text(
        text = title,
        color = MaterialTheme.appColors.textPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(10.dp))
    Text(
        text = subtitle,
        color = MaterialTheme.appColors.textTertiary,
        fontSize = 14.sp,
    )
}

private fun startCallService(context: Context, consultId: Int) {
    // The loading dialog is not dismissed in this function.
    LoadingDialogManager.showLoading(context)

    val intent = Intent(context, ConfiderCallerService::class.java)
    intent.putExtra("listenType", 1)
    // The id is sent as a String, so the receiver has to read it with a string getter. An int
    // getter would return its default.
    intent.putExtra("zixunId", consultId.toString())
    NotificationHelper.startServiceCompat(intent)
}
