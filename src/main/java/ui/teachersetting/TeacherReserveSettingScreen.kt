/*
 * Builds a two-pane screen for choosing bookable time slots: a top bar steps through months, a
 * left list picks a day in that month, and a right pane shows that day's morning and afternoon
 * slots as wrapping chips. Data comes from the view model. Its days list holds months, each with
 * an itemList of days, and its operations list is checked for every slot to override that slot's
 * original status. Month and day selection live only in local remembered state, and changing month
 * resets the day to index 0. Slot taps go to onTimeItemClicked with the selected day, and the save
 * button calls saveSettings. When isSaved turns true, the screen pops the back stack.
 */
package ui.teachersetting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.pickmedia.AppConfig
import com.briroza.compose.core.R.drawable
import com.briroza.compose.core.data.ToastData
import com.ralronex.qbbenefit.R.string
import com.ralronex.qbbenefit.data.ConfigDayItem
import com.ralronex.qbbenefit.data.ConfigTimeItem
import com.ralronex.qbbenefit.data.TimeConfigOperation
import component.HeaderBackground
import theme.appColors
import ui.toast.SnackbarController as ToastHost
import ui.toast.rememberSnackbarController as rememberToastHost
import toast.ToastUtil2
import ui.components.AppBarDefaults
import ui.components.primaryButton as AppButton
import ui.components.SyHorizontalDivider as AppDivider
import ui.components.SYScaffold as AppScaffold
import ui.components.LocalNavController
import ui.components.PageStateView
import ui.components.roundedBackground

/**
 * The view model defaults to the one that viewModel() provides for the current owner, so callers
 * normally pass nothing.
 */
@Composable
fun TeacherReserveSettingScreen(
    viewModel: BCLearnViewModel = viewModel()
) {
    // Both indexes are only read through getOrNull below, so an index that is out of range gives a
    // null month or day instead of throwing.
    var selectedDayIndex by remember { mutableStateOf(0) }
    var selectedMonthIndex by remember { mutableStateOf(0) }
    val days = viewModel.days
    val timeOperations = viewModel.operations
    val toastHost = rememberToastHost()
    val toastData = viewModel.toastData
    // Hands toast data from the view model to showToast, which forwards it to the host remembered
    // on the line above.
    toastData.needShowToast {
        showToast(toastHost, it)
    }
    val navController = LocalNavController.current
    // Keyed on Unit, so onStart runs once when the screen enters composition and not on later
    // recompositions; the retry action in PageStateView calls it again.
    LaunchedEffect(Unit) {
        viewModel.onStart()
    }
    // Keyed on isSaved, so the effect restarts each time the flag changes; only a true value
    // navigates back, and the initial false does nothing.
    LaunchedEffect(viewModel.isSaved) {
        if (viewModel.isSaved) {
            navController.popBackStack()
        }
    }
    AppScaffold(
        colors = AppBarDefaults.defaultAppBarColors().copy(containerColor = Color.Transparent),
        title = stringResource(string.qbb_page_title_teacher_reserve_setting)
    ) { innerPadding ->
        HeaderBackground(
            modifier = Modifier
                .fillMaxWidth()
                .height(innerPadding.calculateTopPadding())
        )
        // Everything below is drawn inside PageStateView, which gets the view model's pageState
        // and a retry action that reruns onStart.
        PageStateView(
            onRetry = {
                viewModel.onStart()
            },
            state = viewModel.pageState
        ) {
            // The scaffold's top padding pushes content below the app bar, matching the height of
            // the header background drawn above.
            Column(modifier = Modifier.padding(top = innerPadding.calculateTopPadding())) {
                // The title falls back to an empty string when days is empty or the month index is
                // out of range.
                val month = days.getOrNull(selectedMonthIndex)?.month ?: ""
                // The two flags only show whether a previous or next month exists. With three
                // months and index 0, left is false and right is true because 0 < 2. The arrows
                // stay clickable, so each callback repeats the bounds check. Each callback also
                // resets the day to 0, because the new month may have fewer days.
                TopBar(
                    month,
                    selectedMonthIndex > 0,
                    selectedMonthIndex < days.size - 1,
                    {
                        if (selectedMonthIndex > 0) {
                            selectedMonthIndex -= 1
                            selectedDayIndex = 0
                        }
                    },
                    {
                        if (selectedMonthIndex < days.size - 1) {
                            selectedMonthIndex += 1
                            selectedDayIndex = 0
                        }
                    }
                )
                AppDivider(color = Color(0xFFDDDDDD))
                // Weight 1 makes the two panes fill all the height left between the top bar and
                // the save button.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1.0F)
                ) {
                    LeftDayContainer(
                        days.getOrNull(selectedMonthIndex)?.itemList,
                        selectedDayIndex,
                        {
                            selectedDayIndex = it
                        }
                    )
                    // This is null when either index has no entry; the right pane then shows only
                    // its heading, and the null check below drops any tap.
                    val day = days.getOrNull(selectedMonthIndex)?.itemList?.getOrNull(selectedDayIndex)
                    RightTimeContainer(
                        day,
                        timeOperations,
                        { clickTime ->
                            if (day != null) {
                                viewModel.onTimeItemClicked(day, clickTime)
                            }
                        }
                    )
                }
                //save button
                AppButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = innerPadding.calculateBottomPadding()),
                    text = "保存",
                    onClick = {
                        viewModel.saveSettings()
                    }
                )
            }
        }
    }
}

/**
 * The title is asserted non-null, so a ToastData without a title throws NullPointerException here;
 * icon, duration and mask pass through unchanged.
 */
fun showToast(toastHost: ToastHost, toastData: ToastData) {
    toastHost.show(
        toastData.title!!,
        toastData.icon,
        toastData.duration,
        toastData.mask
    )
}

/**
 * The right pane takes 0.68 of the row width next to the left pane's 0.32, and scrolls vertically
 * when the slot sections are taller than the screen.
 */
@Composable
fun RowScope.RightTimeContainer(
    day: ConfigDayItem?,
    timeOperations: SnapshotStateList<TimeConfigOperation>,
    onTimeItemClicked: (ConfigTimeItem) -> Unit
) {
    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
            .weight(0.68F)
            .fillMaxHeight()
            .padding(horizontal = 15.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(modifier = Modifier.height(19.5.dp))
        Text(
            "请选择可预约时段",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 13.sp,
            textAlign = TextAlign.Start
        )
        // Each section appears only when the day exists and its list is non-empty; a day with no
        // slots in either half shows just the heading line.
        val morningItems = day?.morningItems
        if (day != null && !morningItems.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(37.dp))
            TimeConfigContainer(
                title = "上午时段",
                day = day.day,
                timeConfigs = morningItems,
                timeOperations = timeOperations,
                onTimeItemClicked = onTimeItemClicked,
            )
        }
        // The afternoon section follows the same rule as the morning one, so either section can
        // appear without the other.
        val afternoonItems = day?.afternoonItems
        if (day != null && !afternoonItems.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(37.dp))
            TimeConfigContainer(
                title = "下午时段",
                day = day.day,
                timeConfigs = afternoonItems,
                timeOperations = timeOperations,
                onTimeItemClicked = onTimeItemClicked,
            )
        }

        Spacer(modifier = Modifier.height(17.dp))

    }
}

/**
 * The left pane is a lazy day list with 0.32 of the row width; a null list draws an empty column.
 */
@Composable
fun RowScope.LeftDayContainer(
    days: List<ConfigDayItem>?,
    selectedDayIndex: Int,
    onDaySelected: (Int) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .weight(0.32F)
            .fillMaxHeight()
    ) {
        if (days != null) {
            // Selection is by position: the index given to onDaySelected is the row's index in
            // this list, so the caller must index the same itemList when it reads the chosen day.
            itemsIndexed(days) { index, day ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp)
                        .clickable { onDaySelected(index) }
                        .then(
                            if (index == selectedDayIndex) {
                                Modifier.background(color = Color.White)
                            } else {
                                Modifier
                            }
                        )
                ) {
                    // Marker bar on the selected day
                    if (index == selectedDayIndex) {
                        // The bar is drawn first inside the Box, so it sits at the start edge
                        // while the label is centered over it.
                        VerticalDivider(
                            modifier = Modifier.fillMaxHeight(),
                            thickness = 2.5.dp,
                            color = MaterialTheme.colorScheme.primary
                        )
                    }
                    // The label shows dayDesc followed by week in parentheses.
                    Text(
                        "${day.dayDesc}(${day.week})",
                        modifier = Modifier.align(Alignment.Center),
                        color = MaterialTheme.appColors.textPrimary,
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                }

            }
        }
    }
}

/**
 * The show flags only change the arrow tint, not whether clicks fire, so the callbacks must check
 * their own bounds; the defaults give an untitled bar whose arrows do nothing.
 */
@Composable
fun TopBar(
    title: String = "",
    showLeftArrow: Boolean = false,
    showRightArrow: Boolean = false,
    leftCallback: () -> Unit = {},
    rightCallback: () -> Unit = {}
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 55.dp)
            .roundedBackground(
                shape = RoundedCornerShape(
                    topStart = 10.dp,
                    topEnd = 10.dp
                )
            ) { this },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left arrow reuses the right-arrow drawable rotated by -180 degrees, so both arrows
        // share one resource.
        IconButton(
            onClick = { leftCallback() }
        ) {
            // The right arrow turned around serves as the left arrow
            Icon(
                painter = painterResource(id = drawable.ic_fill_arrow_right),
                contentDescription = "",
                modifier = Modifier
                    .size(width = 6.5.dp, height = 8.dp)
                    .rotate(-180F),
                tint = if (showLeftArrow) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.appColors.textPrimary
                }
            )

        }
        Text(
            title,
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The right button calls rightCallback whatever showRightArrow says.
        IconButton(
            onClick = { rightCallback() }
        ) {
            Icon(
                painter = painterResource(id = drawable.ic_fill_arrow_right),
                contentDescription = "",
                modifier = Modifier.size(width = 6.5.dp, height = 8.dp),
                tint = if (showRightArrow) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.appColors.textPrimary
                }
            )
        }
    }

}

/**
 * Draws one titled group of slot chips in a FlowRow, which wraps chips onto new lines with 13dp
 * gaps across and 17dp gaps down. The day string is used only to match pending operations to
 * slots.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColumnScope.TimeConfigContainer(
    title: String,
    day: String,
    timeConfigs: List<ConfigTimeItem>,
    timeOperations: SnapshotStateList<TimeConfigOperation>,
    onTimeItemClicked: (ConfigTimeItem) -> Unit
) {
    Text(
        title,
        color = MaterialTheme.appColors.textPrimary,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold
    )
    Spacer(modifier = Modifier.height(17.dp))
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(13.dp),
        verticalArrangement = Arrangement.spacedBy(17.dp)
    ) {
        // Each slot does a linear scan of timeOperations and takes the first operation whose day
        // and timeTemplateId both match, so a duplicate later entry for the same slot is ignored.
        timeConfigs.forEach { timeItem ->
            val timeOp = timeOperations.firstOrNull {
                it.day == day && it.timeTemplateId == timeItem.timeTemplateId
            }
            // A pending operation on this slot overrides its original status
            val action = timeOp?.appointmentAction ?: timeItem.originStatus
            // The style depends on action. 1 gets a thin bordered outline, 2 gets a filled primary
            // background, and any other value gets a secondary background at half opacity. For
            // example, a slot whose originStatus is 1 but whose matching operation has
            // appointmentAction 2 shows as filled.
            Box(
                modifier = Modifier
                    .then(
                        when (action) {
                            1 -> {
                                Modifier
                                    .border(
                                        width = 0.5.dp,
                                        color = Color(0xFFD9E0E9),
                                        shape = RoundedCornerShape(4.dp)
                                    )
                            }

                            2 -> {
                                Modifier.background(
                                    color = MaterialTheme.colorScheme.primary,
                                    shape = RoundedCornerShape(4.dp)
                                )
                            }

                            else -> {
                                Modifier.background(
                                    color = MaterialTheme.colorScheme.secondary,
                                    shape = RoundedCornerShape(4.dp)
                                ).alpha(0.5F)
                            }
                        }
                    )
                    .sizeIn(minWidth = 45.dp, minHeight = 30.5.dp)
                    .clickable(enabled = action in 1..3) {
                        // Action 3 is clickable but only shows a toast and never reaches the
                        // callback; values outside 1..3 are not clickable at all.
                        if (action == 3) {
                            ToastUtil2.show(AppConfig.getAppContext(), "该时段已经被预约，无法修改")
                        } else {
                            onTimeItemClicked(timeItem)
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // On the filled chip (action 2) the text uses the background color so it contrasts
                // with the primary fill; all other states use the primary text color.
                Text(
                    timeItem.timeShowText,
                    color = if (action == 2) {
                        MaterialTheme.colorScheme.background
                    } else {
                        MaterialTheme.appColors.textPrimary
                    },
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )

            }

        }
    }
}
