/*
 * Renders the profile-info screen, where the user can view and edit their sex, education, marital
 * status, birthday, signature and introduction. NormalInfoScreen wraps the content in a scaffold
 * and a page-state view driven by ProfileViewModel. UserInfoBorder builds one tappable InfoItem
 * row per field. Each row opens either a shared action sheet, a shared date picker or a navigation
 * callback. The show*Picker helpers turn the chosen sheet index or date into the code or value
 * passed to the matching update method on the view model.
 */
package ui.info

import actionsheet.ActionSheetItem
import actionsheet.ActionSheetState
import actionsheet.rememberActionSheetState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R
import com.ralronex.listener.data.User
import ui.components.SyHorizontalDivider
import ui.components.PageStateView
import ui.components.SYScaffold
import ui.components.roundedBackground
import ui.components.toEpochMillis
import picker.DatePickerState
import picker.rememberDatePickerState
import java.util.Calendar
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import theme.appColors
import ui.toast.rememberSnackbarController as rememberToastHost
import androidx.compose.foundation.clickable
import app.util4.formatTimestamp
import ext.now

/**
 * Entry screen; the view model defaults to the lifecycle-scoped instance, and the two callbacks
 * are only forwarded so rows can navigate away.
 */
@Composable
fun NormalInfoScreen(
    viewModel: ProfileViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
    navToEditAutograph: (String) -> Unit,
    nvaToEditIntroduction: () -> Unit
) {
    val toastHost = rememberToastHost()

    /*
    * 错误提示 Toast
    * */
    viewModel.toast.needShowToast {
        // Each toast the view model hands to this callback is relayed to the host with its title,
        // icon, duration and mask settings.
        toastHost.show(it.title!!, it.icon, it.duration, it.mask)
    }

    val context = LocalContext.current
    SYScaffold(
        modifierTransform = { it },
        title = "个人信息",
    ) { padding ->
        PageStateView(state = viewModel.loadState, onRetry = viewModel::reset) {
            // The rows are only built inside PageStateView's content, so userInfo is read once the
            // load state allows it; retry calls viewModel.reset, and the scaffold's padding keeps
            // the card clear of the title bar.
            UserInfoBorder(Modifier.padding(padding),
                viewModel.userInfo.value,
                viewModel,
                navToEditAutograph,
                nvaToEditIntroduction)
        }
    }

}

/**
 * Lays the rows out in a padded, rounded card; every picker row writes through the view model
 * rather than changing the User it was given.
 */
@Composable
private fun UserInfoBorder(
    modifier: Modifier,
    user: User,
    viewModel: ProfileViewModel,
    onEditAutograph: (String) -> Unit,
    onEditIntroduction: () -> Unit
) {
    // 独立的控制器实例
    val actionSheet = rememberActionSheetState()
    // Both states are remembered once per composition and shared by all rows, so the three option
    // rows reuse a single action sheet.
    val datePicker = rememberDatePickerState()
    Column(
        modifier = modifier
            .padding(15.dp)
            .roundedBackground(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Maps the stored code to its label by the first pair whose code matches; a null or
        // unknown code yields an empty value instead of failing.
        val sex =
            ProfileViewModel.sexOptions.find { it.first == user.userSex }?.second
                ?: ""

        InfoItem(label = "性别", value = sex, onClick = {
            showSexPicker(actionSheet = actionSheet, viewModel = viewModel)
        })

        //学历选择
        val education =
            ProfileViewModel.educationOptions.find { it.first == user.userEducation }?.second
                ?: ""

        InfoItem(
            label = "学历",
            value = education,
            onClick = { showEducationPicker(actionSheet, viewModel) },
        )


        val marriage =
            ProfileViewModel.marriageOptions.find { it.first == user.userMarriage }?.second
                ?: ""
        InfoItem(
            label = "婚育",
            value = marriage,
            onClick = { showMarriagePicker(actionSheet, viewModel) },
        )


        //出生日期
        val birthdayFormatted =
            user.userBirthdayTimestamp?.let {
                // The stored timestamp is in seconds and is scaled to milliseconds before
                // formatting, so 1700000000 becomes 1700000000000.
                formatTimestamp(it.toLong() * 1000, "yyyy年MM月dd日")
            } ?: ""
        InfoItem(
            label = "出生日期",
            value = birthdayFormatted,
            onClick = {
                showBirthdayPicker(user, datePicker, viewModel)
            },
        )

        // A missing signature shows as an empty value on the right side of the row.
        val autograph = user.userAutograph ?: ""

        InfoItem(
            label = "个性签名",
            value = autograph,
            onClick = {
                // 打开编辑个性签名页面
                onEditAutograph("")
            }
        )

        InfoItem(
            label = "个人介绍",
            value = "",
            onClick = onEditIntroduction,
        )

    }
}

// 单行信息：标题、右对齐的值、箭头，可选底部分割线
@Composable
private fun ColumnScope.InfoItem(
    label: String,
    value: String,
    showDivider: Boolean = true,
    onClick: () -> Unit
) {
    // The whole 51dp row is the click target, not just the label or arrow.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(51.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.width(5.dp))
        // Weight 1 gives the value box all the width left over after the label, spacers and arrow,
        // so the value sits flush right beside the arrow and long text is cut to one line with an
        // ellipsis.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                text = value,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(5.dp))
        Icon(
            painter = painterResource(R.drawable.arrow),
            contentDescription = "",
            modifier = Modifier.size(6.dp, 16.dp),
            tint = MaterialTheme.appColors.textSecondary
        )
    }
    // The divider is inset by the same 15dp as the row content, so it lines up with the text.
    if (showDivider) {
        SyHorizontalDivider(Modifier.padding(horizontal = 15.dp), 1.dp, Color(0xFFF4F4F4))
    }
}


/**
 * Each action-sheet entry shows the label half of its pair, and the selection saves the code half.
 */
private fun showSexPicker(
    actionSheet: ActionSheetState,
    viewModel: ProfileViewModel
) {
    // The tapped index is looked up in a second call to sexOptions, so that list must keep the
    // same order on every call or the wrong code is saved.
    actionSheet.show(
        options = ProfileViewModel.sexOptions.map { ActionSheetItem(label = it.second) },
    ) { index ->
        viewModel.updateSex(ProfileViewModel.sexOptions[index].first)
    }
}

private fun showEducationPicker(
    actionSheet: ActionSheetState,
    viewModel: ProfileViewModel
) {
    // The index maps back into educationOptions, so the labels and the codes must stay in the
    // same order.
    actionSheet.show(
        options = ProfileViewModel.educationOptions.map { ActionSheetItem(label = it.second) },
    ) { index ->
        viewModel.updateEducation(ProfileViewModel.educationOptions[index].first)
    }
}

private fun showMarriagePicker(
    actionSheet: ActionSheetState,
    viewModel: ProfileViewModel
) {
    // The index maps back into marriageOptions, so the labels and the codes must stay in the
    // same order.
    actionSheet.show(
        options = ProfileViewModel.marriageOptions.map { ActionSheetItem(label = it.second) },
    ) { index ->
        viewModel.updateMarriage(ProfileViewModel.marriageOptions[index].first)
    }
}

/**
 * Seeds the date picker from the stored birthday and saves the chosen date through updateBirthday.
 */
private fun showBirthdayPicker(
    user: User,
    datePicker: DatePickerState,
    viewModel: ProfileViewModel
) {
    // With no stored birthday the calendar keeps the current time, so the picker opens on today.
    val calendar = Calendar.getInstance().apply {
        user.userBirthdayTimestamp?.let { timestamp ->
            timeInMillis = timestamp.toLong() * 1000
        }
    }

    // Reads the date fields in the calendar's default time zone, which is the same zone used when
    // the choice is converted back below.
    val defaultDate = calendar.run {
        LocalDate(
            get(Calendar.YEAR),
            get(Calendar.MONTH) + 1, // Calendar.MONTH 从 0 开始，需要 +1
            get(Calendar.DAY_OF_MONTH)
        )
    }

    // 计算日期边界
    val today = LocalDate.now()
    val maxDate = today // 最大日期为今天（不能选择未来）
    // The lower bound is fixed to January 1, so it lies up to almost a year more than 100 years
    // before today.
    val minDate = LocalDate(today.year - 100, 1, 1)  // 最小日期为100年前

    // 使用日期选择器
    datePicker.show(
        value = defaultDate,
        start = minDate,
        end = maxDate
    ) { selectedDate ->
        // 处理选中的日期
        viewModel.updateBirthday(selectedDate.toEpochMillis(TimeZone.currentSystemDefault()))
    }
}
