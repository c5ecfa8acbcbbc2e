/*
 * Builds a consultation dashboard: a top card with service totals and a 7/30-day toggle for
 * reservation counts, then a calendar with marked days and the appointment list for the selected
 * day. Data comes from AppointmentViewModel through boardInfo, recordDays, loadState and
 * appointments, which are read during composition. User and lifecycle events call back into
 * refreshBoardInfo, loadProviderCalendar and loadAppointments. Each date sent to the view model is
 * formatted as "yyyy-MM-dd" with SimpleDateFormat in the default locale, and recordDays are parsed
 * from that same form back into LocalDate marks for the calendar.
 */
package calendar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.ralronex.qbbenefit.R
import com.ralronex.qbbenefit.data.AppointmentInfo
import com.ralronex.qbbenefit.data.BoardInfo
import ui.components.WeCalendar as CalendarView
import ui.components.PageState
import ui.components.PageStateView
import ui.components.primaryButton as SYButton
import ui.components.SYScaffold
import ui.components.AppBarDefaults as TopBarDefaults
import ui.components.daysInMonth
import ui.components.SyHorizontalDivider as syHorizontalDivider
import ui.components.SyVerticalDivider as syVerticalDivider
import ui.components.epochMillis as toEpochMillis
import ui.components.rememberCalendarState as weCalendar
import ui.components.withDay
import util.noRippleClickable
import theme.appColors
import kotlinx.datetime.LocalDate
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Wires the view model to the lifecycle and the calendar, then lays out the page. onZixunSelected
 * receives the studentId and zixunId of the appointment whose button was pressed in ConsultItem.
 */
@Composable
fun DataBoardScreen(
    viewModel: AppointmentViewModel = viewModel(),
    onZixunSelected: (Int, Int) -> Unit = { _, _ -> }) {

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the observer is registered once when the screen enters composition and
    // removed in onDispose. Without the removal it would keep firing refreshes after the screen
    // has left.
    DisposableEffect(Unit) {
        // A plain local captured by the observer lambda, not Compose state. It stays false across
        // later ON_START events and resets to true only when the effect itself runs again.
        var isScreenStarted = true
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                // refresh at once on the first start, delayed when coming back
                val delay = if (isScreenStarted) 0L else 3000L
                viewModel.refreshBoardInfo(delay)
                isScreenStarted = false
            }
        }
        // A lifecycle observer added to an owner that is already started is sent ON_START at once.
        // That event arrives with isScreenStarted still true, so the first load is immediate.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    val boardInfo = viewModel.boardInfo
    val days = viewModel.recordDays

    // onMonthChanged turns any date in the shown month into its first and last day. A date in
    // February 2024 gives withDay(1) = 2024-02-01 and daysInMonth = 29, so
    // loadProviderCalendar("2024-02-01", "2024-02-29") is called. onDayChanged loads the
    // appointments of the tapped day in the same string form.
    val calendarState = weCalendar(
        onMonthChanged = {
            selectedRange->
            val startDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(selectedRange.withDay(1).toEpochMillis())
            val endDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(selectedRange.withDay(selectedRange.daysInMonth).toEpochMillis())
            viewModel.loadProviderCalendar(startDate, endDate)
        },
        onDayChanged = {
                date ->
            viewModel.loadAppointments(
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date.toEpochMillis())
            )
        }
    )
    // days arrive as "yyyy-MM-dd"
    calendarState.setMarks(days.map { day ->
        val parts = day.split("-")
        // Each of the three parts goes through toInt, so "2024-03-05" becomes LocalDate(2024, 3,
        // 5). A day with fewer than three parts or with non-digits throws here, during
        // composition. The mapping and the setMarks call run again on every recomposition of this
        // screen.
        LocalDate(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
    })

    // The app bar container is transparent and its title and navigation icon use the surface
    // color, so they are drawn over the background image below rather than over a solid bar.
    SYScaffold(
        modifierTransform = { it },
        colors = TopBarDefaults.defaultAppBarColors().copy(
            containerColor = Color.Transparent,
            titleContentColor = MaterialTheme.colorScheme.surface,
            navigationIconContentColor = MaterialTheme.colorScheme.surface,
        ),
        title = stringResource(R.string.qbb_page_title_family_consultation)
    ) { innerPadding ->
        Image(
            painter = painterResource(R.mipmap.qbb_bg_data_border_page),
            contentDescription = "",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillBounds
        )
        // The Image above is not padded, so it starts at the top of the content area. This Column
        // pushes its children down by the top inner padding only and scrolls as a whole, calendar
        // and list included.
        Column(
            Modifier
                .padding(top = innerPadding.calculateTopPadding())
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            TopCard(boardInfo)
            Spacer(Modifier.height(10.dp))
            Column(
                Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(10.dp))
            ) {
                Spacer(Modifier.height(17.dp))
                TitleBar(
                    Modifier.padding(start = 12.5.dp),
                    "我的预约",
                    MaterialTheme.appColors.textPrimary,
                    MaterialTheme.colorScheme.primary
                )
                // Selecting a day or paging a month in this view triggers the onDayChanged and
                // onMonthChanged callbacks passed to weCalendar above.
                CalendarView(calendarState)
                Spacer(Modifier.height(15.dp))
                // The retry action reformats calendarState.selectedDay in the same "yyyy-MM-dd"
                // form as onDayChanged. A retry therefore reloads whichever day is selected at the
                // moment it is pressed.
                AppointmentsContainer(viewModel.loadState, viewModel.appointments, onZixunSelected) {
                    viewModel.loadAppointments(
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            .format(calendarState.selectedDay.toEpochMillis())
                    )
                }
            }
            Spacer(Modifier.height(30.dp))
        }
    }
}

@Composable
private fun TopCard(boardInfo: BoardInfo) {
    // true shows the 7-day figures and false the 30-day ones. Held with remember, so it survives
    // recomposition but returns to true whenever TopCard re-enters composition.
    var expended by remember { mutableStateOf(true) }
    // The card has a fixed 254dp height. The background image is stretched with FillBounds to fill
    // it, and the padded Column lays its content out inside that height.
    Box(
        Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(254.dp)
    ) {
        Image(
            painter = painterResource(R.mipmap.qbb_bg_data_border_container),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 17.dp, vertical = 17.dp)
        ) {
            ZiXunTitle()
            Spacer(Modifier.height(10.dp))
            Row(Modifier.height(70.5.dp), horizontalArrangement = Arrangement.spacedBy(15.dp)) {
                ServiceCard(
                    boardInfo.zixunServiceCount.toString(),
                    painterResource(R.mipmap.qbb_ic_data_border_service_people),
                    "服务人数"
                )
                ServiceCard(
                    boardInfo.zixunServiceTime.toString(),
                    painterResource(R.mipmap.qbb_ic_data_border_service_duration),
                    "服务时长")
            }
            Spacer(Modifier.height(27.5.dp))
            // FuWuTitle holds no state of its own. It reports the tapped label, and writing
            // expended here recomposes the card and switches the branch below.
            FuWuTitle(expended) {
                expended = it
            }
            Spacer(Modifier.height(16.5.dp))
            // Both branches pass a pair of counts in the same order, planned first and served
            // second. Only the period changes: day7 when expended is true, day30 when it is false.
            if (expended) {
                ReserveData(
                    boardInfo.day7PretimeCount, boardInfo.day7ServiceCount
                )
            } else {
                ReserveData(
                    boardInfo.day30PretimeCount, boardInfo.day30ServiceCount
                )
            }
        }
    }
}

@Composable
fun ZiXunTitle() {
    // Uses the surface color for both the title text and the accent bar, unlike TitleBar's
    // defaults, so it reads against the card's background image.
    TitleBar(
        title = "咨询记录",
        titleColor = MaterialTheme.colorScheme.surface,
        bgColor = MaterialTheme.colorScheme.surface
    )
}

/**
 * Draws a 4x12dp rounded accent bar followed by a bold 16sp title. requiredSize keeps the bar at
 * that size even if the row's constraints would squeeze it.
 */
@Composable
private fun TitleBar(modifier: Modifier = Modifier,
             title: String,
             titleColor: Color = MaterialTheme.appColors.textPrimary,
             bgColor: Color = MaterialTheme.colorScheme.primary,
) {
    Row(modifier,verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .requiredSize(4.dp, 12.dp)
                .background(bgColor, RoundedCornerShape(2.dp))
        )
        Spacer(Modifier.width(10.dp))
        Text(text = title, color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun AppointmentsContainer(
    state : PageState,
    appointments : SnapshotStateList<AppointmentInfo>,
    onConsultClick : (Int, Int) -> Unit,
    onAction : () -> Unit,
    ){
    // placeholder states get a fixed height, the list wraps its content
    val modifier = Modifier.fillMaxWidth()
        .then(if (state != PageState.Idle) Modifier.height(300.dp) else Modifier)

    // state decides what PageStateView shows. The content lambda holds the appointment list, and
    // onRetry forwards to onAction so the caller chooses what to reload.
    PageStateView(
        modifier = modifier,
        color = Color.White,
        onRetry = {
            onAction()
        },
        state = state
    ) {
        Column(Modifier.fillMaxWidth()) {
            // Dividers go only between items. With three appointments, indices 0 and 1 get a
            // divider and index 2 does not, and an empty list draws nothing inside the Column.
            appointments.forEachIndexed { index, appointment ->
                ConsultItem(appointment, onConsultClick)
                if(index < appointments.size - 1){
                    syHorizontalDivider(
                        Modifier.padding(horizontal = 15.dp),
                        color = Color(0xFFDDDDDD)
                    )
                }
            }
        }
    }
}

@Composable
fun RowScope.ServiceCard(value: String, icon:Painter, name: String) {
    // weight(1F) comes from the caller's RowScope, so the two cards in TopCard split the row width
    // evenly. fillMaxHeight takes the Row's fixed 70.5dp height.
    Box(
        Modifier
            .fillMaxHeight()
            .weight(1F)
            .background(Color(0xFF28DAC1), RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(text = value, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Medium)
            Spacer(Modifier.width(3.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = icon, contentDescription = "", tint = Color.White)
                Spacer(Modifier.width(4.dp))
                Text(text = name, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 * A stateless segmented toggle. selected is owned by the caller and only drives the colors, and
 * taps are reported through onValueChanged.
 */
@Composable
fun FuWuTitle(selected: Boolean, onValueChanged: (selected: Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        TitleBar(
            title = "服务记录",
            titleColor = MaterialTheme.appColors.textPrimary,
            bgColor = MaterialTheme.colorScheme.primary
        )
        // The weighted spacer takes all free width, pushing the two range labels to the end of the
        // row.
        Spacer(Modifier.weight(1F))
        // Each label selects its own range: 近7天 true, 近30天 false.
        Text(
            text = "近7天",
            modifier = Modifier
                .noRippleClickable {
                    onValueChanged(true)
                }
                .sizeIn(minWidth = 43.dp, minHeight = 22.dp)
                .border(
                    0.5.dp,
                    if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.appColors.textSecondary,
                    RoundedCornerShape(topStart = 5.dp, bottomStart = 5.dp)
                ),
            color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.appColors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // The first label rounds only its start corners and this one only its end corners, so
        // together they look like one two-part control. Whichever label matches selected gets
        // primary for both its border and text, and the other gets textSecondary.
        Text(
            text = "近30天",
            modifier = Modifier
                .noRippleClickable {
                    onValueChanged(false)
                }
                .sizeIn(minWidth = 43.dp, minHeight = 22.dp)
                .border(
                    0.5.dp,
                    if (!selected) MaterialTheme.colorScheme.primary else MaterialTheme.appColors.textSecondary,
                    RoundedCornerShape(topEnd = 5.dp, bottomEnd = 5.dp)
                ),
            color = if (!selected) MaterialTheme.colorScheme.primary else MaterialTheme.appColors.textSecondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows two counts separated by a 45dp vertical divider. SpaceAround spreads the items and the
 * divider evenly across the full width, and each count is shown with toString, so zero appears as
 * "0".
 */
@Composable
fun ReserveData(consultCount: Int, doneCount: Int) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
        ReserveDataItem(
            consultCount.toString(),
            painterResource(R.mipmap.qbb_ic_data_border_reserve_num),
            name = "预约次数"
        )
        syVerticalDivider(
            Modifier.height(45.dp),
            color = Color(0xFFDDDDDD)
        )
        ReserveDataItem(
            doneCount.toString(),
            painterResource(R.mipmap.qbb_ic_data_border_done_num),
            name = "到访次数"
        )
    }
}

/**
 * Stacks a large value above a small icon and label, centered horizontally. Its width comes from
 * its content, since no weight is applied.
 */
@Composable
fun RowScope.ReserveDataItem(
    value: String,
    icon: Painter,
    name: String,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            color = MaterialTheme.appColors.textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(Modifier.width(3.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = icon, "")
            Spacer(Modifier.width(4.dp))
            Text(
                text = name,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * A fixed 85dp row. The weighted middle Column takes all the width left between the 44dp avatar
 * and the 82dp button, so the button stays at the end even with long names.
 */
@Composable
private fun ConsultItem(
    item: AppointmentInfo,
    onConsultClick: (Int, Int) -> Unit
) {
    Row(
        Modifier
            .padding(horizontal = 15.dp)
            .fillMaxWidth()
            .height(85.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circular surfaceVariant background shows behind the image while it loads, and clip
        // keeps the loaded picture inside the circle. If loading fails, the default avatar painter
        // is shown instead.
        AsyncImage(
            model = item.studentIcon,
            contentDescription = "",
            modifier = Modifier
                .size(44.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, CircleShape)
                .clip(CircleShape),
            error = painterResource(com.ralronex.baselib.R.mipmap.biz_ic_mine_def_avatar),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1F)) {
            Text(
                text = item.studentName,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
            Spacer(Modifier.height(5.dp))
            Text(
                text = "预约时间：" + item.showTime,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 13.sp
            )
        }
        // Passes the item's studentId and zixunId, in that order, to onConsultClick, which reaches
        // the screen's onZixunSelected.
        SYButton(
            modifier = Modifier
                .size(width = 82.dp, height = 30.dp),
            padding = PaddingValues(horizontal = 9.dp, vertical = 0.dp),
            text = "进入咨询室",
            textSize = 13.sp,
            onClick = {
                onConsultClick(item.studentId, item.zixunId)
            }
        )
    }
}
