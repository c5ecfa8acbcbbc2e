/*
 * Shows a two-tab time filter popup: one tab picks a single month, the other a custom start and
 * end day, and a confirm button reports the choice. TimeSelectorPop opens the popup and hands its
 * column to ScreenContent, which holds all the state: the start and end days, which of them is
 * being edited, the chosen month, and the pager page that also serves as the reported mode.
 * MonthSelector and CustomDateSelector only read and write the MutableState objects passed to
 * them, so values survive switching tabs and are read together when confirm is pressed.
 * QuicklyRange and LabelText supply the chip rows used inside the custom tab.
 */
package invoice.history

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R
import ext.clickableBatch
import ext.isBefore
import ext.now
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.minus
import picker.DateMode
import picker.DatePicker
import app.ui.dismiss.wePopup
import theme.appColors
import app.util.ToastUtils.showToast
import widget.Button_L
import widget.Button_R
import ui.components.myTabIndicatorOffset as customTabIndicatorOffset
import widget.kline

/**
 * Popup visibility comes from dismissOnBackPress, and both the popup's own close and the close
 * icon call onDismiss; in this code onSelected is only called from the confirm button and is not
 * followed by a dismiss call.
 */
@Composable
fun TimeSelectorPop(
    dismissOnBackPress: Boolean,
    startTime: LocalDate?,
    endTime: LocalDate?,
    dateSelector: LocalDate?,
    planMode: Int?,
    onDismiss: () -> Unit,
    onSelected: (start: LocalDate?, end: LocalDate?, year: LocalDate?, mode: Int) -> Unit,
) {

    wePopup(
        visible = dismissOnBackPress,
        title = null,
        padding = PaddingValues(0.dp),
        onClose = onDismiss
    ) {

        // The popup content's receiver is passed on as the ColumnScope, and the empty Modifier is
        // used only on the bottom spacer.
        ScreenContent(
            this,
            Modifier,
            startTime,
            endTime,
            dateSelector,
            planMode,
            onDismiss,
            onSelected
        )
    }
}

@Composable
private fun ScreenContent(
    columnScope: ColumnScope,
    modifier: Modifier,
    startTime: LocalDate?,
    endTime: LocalDate?,
    dateSelector: LocalDate?,
    planMode: Int?,
    onDismissRequest: () -> Unit,
    onSelected: (start: LocalDate?, end: LocalDate?, year: LocalDate?, mode: Int) -> Unit
) {

    // Keyed on the incoming value, so a new startTime from the caller replaces any unconfirmed
    // edit; the end date below works the same way.
    val mStartDate = remember(startTime) { mutableStateOf(startTime) }
    val mEndDate = remember(endTime) { mutableStateOf(endTime) }
    //1:开始时间 2：结束时间
    val selectorMode = remember { mutableStateOf(0) }
    // Month tab selection; with no dateSelector it falls back to today, and like the days it is
    // reset when the caller passes a new value.
    val tSelectedMonth =
        remember(dateSelector) {
            mutableStateOf(
                dateSelector ?: LocalDate.now()
            )
        }
    // The list order fixes the page indices: page 0 is the month tab and page 1 the custom range,
    // and that index is what onSelected receives as mode.
    val tabList = remember {
        val tTabList = ArrayList<String>()
        tTabList.add("月份选择")
        tTabList.add("自定义时间")
        tTabList
    }

    // Starts on the page given by planMode, or on the month page when it is null; the page count
    // is read from the two-entry tab list.
    val tabStates = rememberPagerState(initialPage = planMode ?: 0) {
        tabList.size
    }
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = Modifier
            .height(51.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        //头部标签布局
        ScrollableTabRow(
            selectedTabIndex = tabStates.currentPage,
            contentColor = MaterialTheme.colorScheme.onSurface,
            edgePadding = 0.dp,
            indicator = { tabPositions ->
                if (tabStates.currentPage < tabPositions.size) {
                    // Drawn only when the current page has a measured tab position, so
                    // tabPositions is never indexed past its end; the bar is 30dp wide and 3dp
                    // tall.
                    Box(
                        modifier = Modifier
                            .width(30.dp)
                            .customTabIndicatorOffset(tabPositions[tabStates.currentPage])
                            .height(3.dp)
                            .background(
                                color = MaterialTheme.colorScheme.primary,
                                shape = RoundedCornerShape(1.5.dp)
                            )
                    )
                }
            },
            divider = {}
        ) {
            tabList.forEachIndexed { index, title ->
                Tab(
                    selected = index == tabStates.currentPage,
                    onClick = {
                        coroutineScope.launch {
                            // animateScrollToPage suspends, so it runs in the remembered scope;
                            // the pager's currentPage then drives the tab highlight and the bold
                            // title, and swiping the pager moves the selected tab in the same way.
                            tabStates.animateScrollToPage(index)
                        }
                    }
                ) {
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = 9.dp),
                        fontSize = 15.sp,
                        fontWeight = if (index == tabStates.currentPage) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }

        //取消
        Spacer(modifier = Modifier.weight(1f))
        // The close icon calls the dismiss callback directly and reports no selection.
        val onClick = onDismissRequest
        // A 43.5dp box with 15dp padding on each side leaves 13.5dp for the drawn icon.
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = "",
            modifier = Modifier
                .size(43.5.dp)
                .padding(15.dp)
                .clickable(onClick = {
                    onClick()
                }),
            tint = MaterialTheme.appColors.black
        )
    }

    //分隔线
    kline(color = Color(0xFFDDDDDD))


    //内容
    HorizontalPager(
        state = tabStates,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Page 0 shows the month picker; every other page index shows the custom range editor.
        if (it == 0) {
            //选择月份
            MonthSelector(tSelectedMonth)
        } else {
            //自定义时间选择器
            CustomDateSelector(mStartDate, mEndDate, selectorMode)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
    ) {
        // Reset sets the month back to today, clears both days and sets the edit mode to 0, which
        // hides the day picker; the current tab stays as it is.
        Button_L(modifier = Modifier.weight(1f), tips = "重置", fontSize = 17.sp, onClick = {
            tSelectedMonth.value = LocalDate.now()
            selectorMode.value = 0
            mStartDate.value = null
            mEndDate.value = null
        })
        Spacer(modifier = Modifier.width(15.dp))

        val context = LocalContext.current
        // The reported mode is the current page, and all three values are passed whatever the tab,
        // so the caller chooses which of them to use.
        Button_R(modifier = Modifier.weight(1f), tips = "确定", fontSize = 17.sp, onClick = {
            //确定
            val startDate = mStartDate.value
            val endDate = mEndDate.value
            if (tabStates.currentPage == 1) {

                // With both days set, the range is accepted only when start is on or before end;
                // for example, a start one day after the end shows a toast and nothing is
                // reported.
                if (startDate != null && endDate != null) {
                    if (
                        startDate.isBefore(endDate) || startDate == endDate
                    ) {
                        onSelected(
                            mStartDate.value, mEndDate.value,
                            tSelectedMonth.value, tabStates.currentPage
                        )
                    } else {
                        showToast(context, "开始时间不能晚于结束时间")
                    }
                } else if (startDate == null && endDate != null)
                {
                    // When only one side of the range is chosen, confirmation is blocked by a
                    // toast that names the missing side.
                    showToast(context, "请选择开始时间")

                }else if (startDate != null && endDate == null){
                    showToast(context, "请选择结束时间")
                }else{
                    // With neither day chosen, the empty range is reported as two nulls and is not
                    // rejected.
                    onSelected(
                        mStartDate.value, mEndDate.value,
                        tSelectedMonth.value, tabStates.currentPage
                    )
                }
            } else {
                // On the month tab no range checks apply.
                onSelected(
                    mStartDate.value, mEndDate.value,
                    tSelectedMonth.value, tabStates.currentPage
                )
            }
        })
    }

    Spacer(modifier = modifier.height(20.dp))

}


/**
 * 月份选择器
 */
@Composable
private fun MonthSelector(selectedMonth: MutableState<LocalDate>) {
    // The picker range runs from January 1 twenty years before the current year to December 31
    // twenty years after, 41 calendar years in all; each pick writes straight into the shared
    // state, so ScreenContent sees it on confirm.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
    ) {
        Spacer(modifier = Modifier.height(20.dp))

        //月份选择组件
        DatePicker(
            select = selectedMonth.value,

            dateMode = DateMode.MONTH,
            minDate = LocalDate(LocalDate.now().year - 20, 1, 1),
            maxDate = LocalDate(LocalDate.now().year + 20, 12, 31),
            onSelectedDate = { selectedMonth.value = it })
    }
}

//刷选区间
@Composable
private fun QuicklyRange(onSelected: (mode: Int) -> Unit) {

    // Three chips of equal width, because each LabelText takes weight 1f in this row; the callback
    // receives the month count 1, 3 or 6.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {

        //一个月
        LabelText(tips = "近一个月", onClick = {
            onSelected(1)
        })

        //三个月
        LabelText(tips = "近三个月", onClick = {
            onSelected(3)

        })
        //六个月
        LabelText(tips = "近六个月", onClick = {
            onSelected(6)

        })
    }

}


/**
 * 自定义时间选择器
 */
@Composable
private fun CustomDateSelector(
    start: MutableState<LocalDate?>,
    end: MutableState<LocalDate?>,
    selectorMode: MutableState<Int>,
) {
    // Edits two shared nullable days with one picker at a time, chosen by selectorMode: 1 shows
    // the start picker, 2 the end picker, and any other value a blank 270dp block.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
    ) {
        Spacer(modifier = Modifier.height(15.dp))
        //快速选择时间
        QuicklyRange { month ->
            val nowDate = LocalDate.now()
            // A quick range always ends today, and it overwrites any days set by hand.
            end.value = nowDate
            // The start is today moved back by 1, 3 or 6 months; the year rolls back when needed
            // and a day missing from the target month is clamped to that month's last day.
            start.value = nowDate.minus(month, DateTimeUnit.MONTH)
            // Switching to mode 1 opens the start picker on the newly computed start.
            selectorMode.value = 1
        }
        Spacer(modifier = Modifier.height(15.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // An unset day shows as an empty chip; a set day shows in LocalDate's ISO text form.
            LabelText(
                tips = "${start.value ?: ""}",
                isSelected = selectorMode.value == 1,
                onClick = { selectorMode.value = 1 })
            Text(
                text = "-",
                color = MaterialTheme.appColors.black,
                fontSize = 14.sp,
            )
            LabelText(
                tips = "${end.value ?: ""}",
                isSelected = selectorMode.value == 2,
                onClick = { selectorMode.value = 2 })
        }
        Spacer(modifier = Modifier.height(20.dp))

        if (selectorMode.value == 1) {

            // Opening a picker on an empty day fills it with today, so after a chip is tapped that
            // day counts as chosen even if the picker is never touched, and the confirm checks see
            // it as set.
            if (start.value == null)
                start.value = LocalDate.now()
            //日期选择组件
            DatePicker(
                select = start.value,
                dateMode = DateMode.DAY,
                minDate = LocalDate(LocalDate.now().year - 20, 1, 1),
                maxDate = LocalDate(LocalDate.now().year + 20, 12, 31),
                onSelectedDate = {
                    start.value = it
                })
        } else if (selectorMode.value == 2) {

            // The end day gets the same default when its picker opens.
            if (end.value == null)
                end.value = LocalDate.now()
            DatePicker(
                select = end.value,
                dateMode = DateMode.DAY,
                minDate = LocalDate(LocalDate.now().year - 20, 1, 1),
                maxDate = LocalDate(LocalDate.now().year + 20, 12, 31),
                onSelectedDate = {
                    end.value = it
                })
        } else {
            // Mode 0, the initial value and the value set by reset, shows no picker.
            Spacer(modifier = Modifier.height(270.dp))
        }

    }

}

/**
 *没一项
 */
@Composable
private fun RowScope.LabelText(
    tips: String,
    isSelected: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Only the unselected style attaches a click handler, so tapping the chip already being edited
    // does nothing; both styles take weight 1f and share the row's remaining width with the other
    // weighted chips.
    if (isSelected) {
        Text(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = Color(0xFFEDFCFA),
                    shape = RoundedCornerShape(6.dp)
                )
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(vertical = 6.dp),
            text = tips,
            color = MaterialTheme.colorScheme.primary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    } else {
        // The unselected chip uses a neutral grey background and regular weight and opens editing
        // through clickableBatch, while the selected chip above adds a primary border and bold
        // text.
        Text(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = Color(0xFFF5F5F5),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(vertical = 6.dp)
                .clickableBatch(
                    onClick = { onClick() }
                ),
            text = tips,
            color = MaterialTheme.appColors.black,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}
