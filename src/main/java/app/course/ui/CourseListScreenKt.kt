/*
 * Renders a course-hours detail screen: a summary card with two counts and a tips popup, followed
 * by a scrolling list of per-course rows taken from CourseListViewModel. CourseListScreen reads
 * viewModel.courseHours during composition and passes the totals to CourseDataHeader and each list
 * item to CourseItem. The list sits inside PageStateView, which receives the view model's
 * loadStatus and calls loadCourseList on retry. The header keeps two pieces of local state: a
 * visibility flag and an anchor offset. The icon's click sets the flag, the popup's dismiss clears
 * it, and the icon's layout callback keeps the offset up to date.
 */
package app.course.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import bubble.ArrowDirection
import bubble.PopupDemo

import com.ralronex.listener.R
import com.ralronex.listener.data.CourseHour

import theme.appColors

import ui.components.AppBarDefaults
import ui.components.SyHorizontalDivider
import ui.components.SYScaffold
import ui.components.PageStateView
import ui.components.roundedBackground

import util.roundPackedSize

/**
 * Splits the card into two equal columns, for the total and the completed hour counts. Both counts
 * are shown as raw Ints through string templates, so 0 shows as "0" and no formatting is applied.
 */
@Composable
fun CourseDataHeader(totalCourseHours: Int, completedCourseHours: Int) {
    // Kept as a MutableState object rather than a delegate, so the click handler sets it and the
    // popup's onDismiss clears it, both through .value. remember keeps it across recompositions
    // only.
    val tipsVisible = remember { mutableStateOf(false) }
    // Holds Offset.Unspecified until the tips icon has been laid out once. A click is needed
    // before the popup shows, and the icon has been positioned by then.
    var tipsOffset by remember { mutableStateOf(Offset.Unspecified) }

    // PopupDemo is composed on every pass, and the show flag decides whether the bubble appears.
    // The window-space anchor is converted with roundPackedSize before it is handed over. The
    // background is a translucent black.
    PopupDemo(
        show = tipsVisible.value,
        onDismiss = { tipsVisible.value = false },
        anchorOffset = tipsOffset.roundPackedSize(),
        arrowDirection = ArrowDirection.BOTTOM,
        arrowHeight = 7.dp,
        arrowWidth = 5.dp,
        cornerRadius = 4.dp,
        backgroundColor = Color(0x99000000),
        content = {
            Text(
                text = "参与计算的课时数",
                color = Color.White,
                fontSize = 12.sp
            )
        }
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .roundedBackground()
    ) {
        // weight(1f) on both columns keeps them the same width, however many digits each count
        // has.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "参与计算的课时数",
                    color = MaterialTheme.appColors.textPrimary,
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(5.dp))
                // The tips icon both opens the popup and supplies its anchor. Because
                // onGloballyPositioned runs after every layout, the anchor follows the icon
                // whenever its window position changes.
                Image(
                    painter = painterResource(R.mipmap.listener_ic_course_hours_tips),
                    contentDescription = "",
                    modifier = Modifier
                        .clickable {
                            // Clicking only ever opens the popup. Closing is left to PopupDemo's
                            // onDismiss callback.
                            tipsVisible.value = true
                        }
                        .onGloballyPositioned { layoutCoordinates ->
                            // Anchor the tips popup 5px above the icon
                            tipsOffset = Offset(
                                x = layoutCoordinates.boundsInWindow().topCenter.x,
                                y = layoutCoordinates.boundsInWindow().top - 5
                            )
                        }
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "$totalCourseHours",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = "已达标课时数",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "$completedCourseHours",
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

/**
 * Draws one list row with three single-line texts on the left and a status icon on the right, plus
 * a divider below unless it is the last row. The ColumnScope receiver is only needed for the call
 * site. The content is laid out by its own Row and Column.
 */
@Composable
private fun ColumnScope.CourseItem(courseHour: CourseHour, isLastItem: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(15.dp)
        ) {
            Text(
                text = courseHour.courseName,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 21.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Combines watchDuration, totalDuration and watchProgress exactly as the data class
            // holds them, with no formatting here. A long line is cut off with an ellipsis.
            Text(
                text = "观看时长：${courseHour.watchDuration}/${courseHour.totalDuration}（${courseHour.watchProgress}）",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 16.5.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = "直播时间：${courseHour.liveTime}",
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp,
                lineHeight = 16.5.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // Only completionStatus == 1 counts as finished. Any other value, 0 included, shows the
        // unfinished icon and matching description.
        Image(
            painter = painterResource(
                if (courseHour.completionStatus == 1) R.mipmap.listener_ic_course_finished
                else R.mipmap.listener_ic_course_unfinished
            ),
            contentDescription = if (courseHour.completionStatus == 1) "已达标" else "未达标"
        )
        Spacer(modifier = Modifier.width(5.dp))
    }
    // Dividers appear only between rows. With 3 items, indexes 0 and 1 get one and index 2 does
    // not, so no line sits against the bottom of the rounded background.
    if (!isLastItem) {
        SyHorizontalDivider(Modifier.padding(horizontal = 15.dp))
    }
}

/**
 * With the default argument, viewModel() returns the CourseListViewModel scoped to the nearest
 * ViewModelStoreOwner, so recomposition reuses the same instance.
 */
@Composable
fun CourseListScreen(viewModel: CourseListViewModel = viewModel()) {
    // Created at the top of the screen, so the list's scroll position survives recompositions of
    // the scaffold content.
    val listState = rememberLazyListState()
    // The identity modifierTransform leaves the scaffold modifier unchanged. The transparent
    // container lets the gradient box show through the app bar, with onPrimary icons and title
    // drawn on top of it.
    SYScaffold(
        modifierTransform = { it },
        colors = AppBarDefaults.defaultAppBarColors().copy(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimary,
            titleContentColor = MaterialTheme.colorScheme.onPrimary
        ),
        title = "完课率明细",
        content = { paddingValues ->
            // Gradient header background drawn behind the transparent app bar
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(154.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                MaterialTheme.colorScheme.primary,
                                MaterialTheme.colorScheme.primary,
                                Color(0xFF45E0BD),
                                MaterialTheme.colorScheme.background
                            )
                        )
                    )
            )
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .padding(horizontal = 15.dp)
            ) {
                // The header is placed outside PageStateView, so the two totals are drawn whatever
                // the load status is.
                CourseDataHeader(
                    totalCourseHours = viewModel.courseHours.totalCourseHours,
                    completedCourseHours = viewModel.courseHours.completedCourseHours
                )
                Spacer(modifier = Modifier.height(16.dp))
                // Only the list is subject to the load status. The retry callback calls
                // loadCourseList again on the same view model.
                PageStateView(
                    state = viewModel.loadStatus,
                    onRetry = { viewModel.loadCourseList() }
                ) {
                    LazyColumn(
                        modifier = Modifier
                            .padding(bottom = 15.dp)
                            .fillMaxSize()
                            .roundedBackground(),
                        state = listState
                    ) {
                        // The count and the items come from the same nullable list, with null
                        // treated as empty. In that case the count is 0, no rows are emitted and
                        // the last-item check never runs.
                        val courseHourCount = viewModel.courseHours.courseHourItems?.size ?: 0
                        itemsIndexed(
                            items = viewModel.courseHours.courseHourItems ?: emptyList()
                        ) { index, courseHour ->
                            CourseItem(
                                courseHour = courseHour,
                                isLastItem = index == courseHourCount - 1
                            )
                        }
                    }
                }
            }
        }
    )
}
