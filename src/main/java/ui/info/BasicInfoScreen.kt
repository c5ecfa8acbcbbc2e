/*
 * Renders the basic-info profile page: a scaffold with a link to the specification page, and a
 * body that PageStateView shows according to the view model's load state, with reset as the retry
 * action. Once loaded, UserInfoBorder reads the current User from viewModel.userInfo and lays out
 * the avatar header, a nickname row and a skill row. Nickname editing is handed to the caller's
 * navToEditNickname callback. The skill row flips a local flag that SkillSelectPop reads. Header
 * lets the avatar be viewed full size, or replaced through a picker whose chosen URI is copied to
 * a file and passed to uploadAvatar.
 */
package ui.info

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.briroza.compose.core.R as CoreR
import com.ralronex.common.gallery.GalleryActivity
import com.ralronex.listener.R
import com.ralronex.listener.data.User
import util.noRippleClickable
import router.PageRouter
import theme.appColors
import app.pickmedia.PickMediaUtil
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.SyHorizontalDivider
import ui.toast.rememberSnackbarController

/**
 * The default viewModel() supplies a ProfileViewModel scoped to the nearest ViewModelStoreOwner,
 * so screens composed under the same owner share one instance.
 */
@Composable
fun BasicInfoScreen(
    viewModel: ProfileViewModel = viewModel(),
    navToEditNickname: (String) -> Unit
) {
    // The snackbar controller is created first so the toast lambda below can capture it and show
    // each toast the view model emits.
    val toastHost = rememberSnackbarController()
    viewModel.toast.needShowToast { toastHost.show(it.title!!, it.icon, it.duration, it.mask) }
    // Read once during composition, because click lambdas run outside composition and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    SYScaffold(
        modifierTransform = { it },
        title = "基础信息",
        actions = {
            Text(
                "查看规范",
                modifier = Modifier
                    .wrapContentSize()
                    .padding(horizontal = 10.dp)
                    .noRippleClickable { PageRouter.toSpecification(context) },
                color = MaterialTheme.colorScheme.primary,
                fontSize = 14.sp
            )
        }
    ) { innerPadding ->
        PageStateView(
            state = viewModel.loadState,
            onRetry = { viewModel.reset() }
        ) {
            // Composed only in PageStateView's content branch, so user is read from
            // viewModel.userInfo after loading; a change to that state recomposes this subtree.
            UserInfoBorder(
                modifier = Modifier.padding(innerPadding),
                user = viewModel.userInfo.value,
                viewModel = viewModel,
                navToEditNickname = navToEditNickname
            )
        }
    }
}

@Composable
private fun UserInfoBorder(
    modifier: Modifier,
    user: User,
    viewModel: ProfileViewModel,
    navToEditNickname: (String) -> Unit
) {
    // remember keeps the flag across recompositions, but it starts again as false if
    // UserInfoBorder leaves composition.
    var showSkillPop by remember { mutableStateOf(false) }
    // SkillSelectPop is called outside the Column so it does not take a place in the row layout;
    // its dismiss callback is the only place here that sets the flag back to false.
    SkillSelectPop(showSkillPop, viewModel) { showSkillPop = false }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp)
    ) {
        // The fixed spacers give a 36dp top gap and a 30dp gap between the avatar and the nickname
        // row.
        Spacer(Modifier.height(36.dp))
        Header(user.userIcon, user.iconAudit, viewModel)
        Spacer(Modifier.height(30.dp))
        // Clicks are disabled only when nicknameAudit is exactly 1; any other value, such as 0,
        // enables them. The current nickname is passed so the edit screen can start from it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .noRippleClickable(enabled = user.nicknameAudit != 1) { navToEditNickname(user.userNickname) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("昵称", color = MaterialTheme.appColors.textPrimary, fontSize = 18.sp)
            // The weighted spacer takes the free width and pushes the nickname, audit label and
            // arrow to the right edge.
            Spacer(Modifier.weight(1f))
            Text(user.userNickname, color = MaterialTheme.appColors.textSecondary, fontSize = 14.sp)
            // The label is shown for the same audit value that disables the row's click.
            if (user.nicknameAudit == 1) {
                Text("（审核中...）", color = Color(0xFFEFB700), fontSize = 14.sp)
            }
            Spacer(Modifier.width(5.dp))
            Icon(
                painterResource(CoreR.drawable.arrow),
                "",
                Modifier.size(6.dp, 11.dp),
                MaterialTheme.appColors.textSecondary
            )
        }
        SyHorizontalDivider(thickness = 1.dp, color = Color(0xFFF5F5F5))
        // Unlike the nickname row, this row is always clickable, with no audit check.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .noRippleClickable { showSkillPop = true },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("擅长领域", color = MaterialTheme.appColors.textPrimary, fontSize = 18.sp)
            Spacer(Modifier.weight(1f))
            Icon(
                painterResource(CoreR.drawable.arrow),
                "",
                Modifier.size(5.47.dp, 10.49.dp),
                MaterialTheme.appColors.textSecondary
            )
        }
        SyHorizontalDivider(thickness = 1.dp, color = Color(0xFFF5F5F5))
    }
}

@Composable
fun ColumnScope.Header(userIcon: String?, iconAudit: Int, viewModel: ProfileViewModel) {
    val context = LocalContext.current
    // When the picker returns a null uri, nothing is uploaded. Otherwise the URI is first copied
    // to a file, and that file is passed to uploadAvatar.
    val picker = rememberHeaderPickerState { uri ->
        if (uri != null) {
            viewModel.uploadAvatar(PickMediaUtil.copyUriToFile(context, uri))
        }
    }
    // Tapping the avatar opens GalleryActivity on userIcon at index 0, even when userIcon is null.
    Box(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .noRippleClickable { GalleryActivity.launchSingle(context, userIcon, 0) }
    ) {
        AsyncImage(
            model = userIcon,
            contentDescription = "修改头像",
            modifier = Modifier
                .fillMaxWidth(0.33f)
                .aspectRatio(1f)
                .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                .clip(CircleShape),
            contentScale = ContentScale.Crop
        )
        // An iconAudit of 1 shows the overlay instead of the pick badge, so no new avatar can be
        // picked while the current one is under review.
        if (iconAudit == 1) {
            // Dims the avatar while it is under review
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.33f)
                    .aspectRatio(1f)
                    .background(Color.Black.copy(alpha = 0.66f), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text("审核中...", color = Color(0xFFEFB700), fontSize = 14.sp)
            }
        } else {
            // The badge is aligned to the Box's bottom-end corner. Its own click handler opens the
            // picker through onToggle(true).
            Image(
                painter = painterResource(R.mipmap.listener_ic_pick_header),
                contentDescription = "",
                modifier = Modifier
                    .size(30.dp)
                    .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                    .align(Alignment.BottomEnd)
                    .noRippleClickable { picker.onToggle(true) }
            )
        }
    }
}
