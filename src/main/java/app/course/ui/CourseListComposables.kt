/*
 * Holds three composable lambdas as properties of one object, so callers can pass them wherever a
 * composable slot is expected. The first draws a small gray caption, the second draws
 * CourseListScreen, and the third stacks two sample CourseHour rows through showCourseItem inside
 * a full-width column with roundedBackground. Each one must be invoked inside a composition.
 */
package app.course.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.listener.data.CourseHour
import ui.components.roundedBackground

object CourseListComposables {

    /**
     * Font size and line height are both 12sp, so the one-line caption gets no extra leading. The
     * 8dp by 7dp padding sets its spacing inside whatever row holds it.
     */
    val totalHoursLabel: @Composable () -> Unit = {
        Text(
            text = "目前已开课的课时总数",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 7.dp),
            fontSize = 12.sp,
            lineHeight = TextUnit(12f, TextUnitType.Sp),
            color = Color.Gray,
        )
    }
    /**
     * Calls CourseListScreen with only its default arguments, so nothing is passed in from here.
     */
    val placeholderLambda: @Composable () -> Unit = { CourseListScreen() }

    /**
     * The two sample entries are identical except for hourType, 1 then 0, so the two rows differ
     * only in how showCourseItem treats that field. Both rows pass showTag = false, so neither
     * shows a tag.
     */
    val courseHoursPreview: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .roundedBackground(),
            content = {
                showCourseItem(
                    CourseHour(
                        itemLabel = "课程名称",
                        itemNum = "30",
                        itemHours = "60分钟",
                        itemRate = "50%",
                        itemTimeString = "2023年5月1日 12：20",
                        hourType = 1,
                    ),
                    showTag = false,
                )
                showCourseItem(
                    CourseHour(
                        itemLabel = "课程名称",
                        itemNum = "30",
                        itemHours = "60分钟",
                        itemRate = "50%",
                        itemTimeString = "2023年5月1日 12：20",
                        hourType = 0,
                    ),
                    showTag = false,
                )
            }
        )
    }
}
