/*
 * Shows a full-width popup where the user picks expertise tags grouped under first-level
 * categories, then commits them. It reads the category list and the current selection from
 * ProfileViewModel, works out which categories still accept picks, and renders each category as an
 * icon header plus a flow of child chips drawn by SkillTagChips. Chip taps go straight to the view
 * model. The popup itself only closes, or, through the done text, closes and then asks the view
 * model to sync. The close icon and the popup's onClose dismiss without syncing.
 */
package ui.info

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.briroza.compose.core.R
import com.ralronex.listener.R as ListenerR
import app.ui.dismiss.wePopup
import ui.components.SyHorizontalDivider
import theme.textColorScheme
import app.util4.clickableWithoutRipple

/**
 * 擅长领域选择：已选满 2 个一级分类或 4 个标签后，其余一级分类置灰不可选
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SkillSelectPop(
    visible: Boolean,
    viewModel: ProfileViewModel,
    onDismiss: () -> Unit
) {
    // Both values are read again on every recomposition, and the disabled state below is
    // recomputed from them rather than stored.
    val tags = viewModel.skillTags
    val selected = viewModel.selectedSkillTags
    // Enter and exit are a 150 ms fade combined with a horizontal slide offset by a third of the
    // popup width. For example, a popup 900 px wide starts 300 px to the right. dismissable is
    // false, and onClose still routes to onDismiss.
    wePopup(
        visible = visible,
        enter = fadeIn(tween(150)) + slideInHorizontally(
            animationSpec = tween(150),
            initialOffsetX = { it /3},
        ),
        exit = fadeOut(tween(150)) + slideOutHorizontally(
            animationSpec = tween(150),
            targetOffsetX = { it /3},

        ),
        padding = PaddingValues(0.dp),
        dismissable = false,
        onClose = { onDismiss.invoke() },

    ) {
        Column (
            modifier = Modifier.fillMaxWidth(),
        ){
            // SpaceBetween puts the close icon at the start, the title in the middle and the done
            // text at the end. The 59 dp minimum keeps the bar's height fixed even when the text
            // is short.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 59.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier=Modifier
                        .padding(15.dp).clickableWithoutRipple( ){
                            // Closing here keeps whatever the view model's selection holds after
                            // toggling, but it does not call syncSkillTags.
                            onDismiss.invoke()
                        },
                    ){
                        Image(
                            painter = painterResource(R.drawable.close),
                            contentDescription = "关闭",
                            modifier = Modifier
                                .size(13.5.dp),
                        )
                }

                Text(
                    text = "擅长领域",
                    color = MaterialTheme.textColorScheme.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = "完成",
                    modifier = Modifier
                        .padding(15.dp)
                        .clickableWithoutRipple() {
                        // Dismiss runs first and syncSkillTags follows. This is the only path in
                        // this popup that syncs the selection.
                        onDismiss.invoke()
                        viewModel.syncSkillTags()
                        },
                    color = MaterialTheme.textColorScheme.textColor,
                    fontSize = 15.sp,
                               )

            }

            SyHorizontalDivider( color= Color(0xFFEEEEF6))
            // Only the category list scrolls; the header bar and divider stay fixed above it.
            Column(
                modifier=Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
            ) {
                // Selected tags are bucketed by parentTagId, so the key set holds the distinct
                // first-level categories already used. For example, picks A1 and A2 (parent 1)
                // plus B1 (parent 2) give keys {1, 2}, whose size is 2, so every category other
                // than 1 and 2 is disabled.
                val groupedSkills = selected.groupBy { it.parentTagId }
                val selectedParentIds = groupedSkills.keys

                // A category that already holds a pick is never disabled. With four tags all under
                // category 1, only category 1 stays at full opacity and enabled.
                tags.forEachIndexed { index,item ->
                    // 已选 2 个一级分类或 4 个标签时，未选中的一级分类不可再选
                    val disabled = (selectedParentIds.size >= 2 || selected.size >= 4)
                        && !selectedParentIds.contains(item.id)

                    Spacer(modifier = Modifier.height(21.dp))
                    // The same 0.4 alpha goes on both the header row and the chip flow, so a
                    // disabled category dims as a whole. Alpha alone does not block taps;
                    // SkillTagChips handles that through disabled.
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .alpha(if (disabled) 0.4f else 1f),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        // 动态映射 mipmap 图标：1..4 轮询
                        val iconRes: Int = when (index % 4) {
                            // For example, index 5 gives 5 % 4 = 1, so the sixth category uses
                            // listener_ic_skill_2.
                            0 -> ListenerR.mipmap.listener_ic_skill_1
                            1 -> ListenerR.mipmap.listener_ic_skill_2
                            2 -> ListenerR.mipmap.listener_ic_skill_3
                            else -> ListenerR.mipmap.listener_ic_skill_4
                        }
                        // The category name doubles as the icon's content description.
                        Image(
                            painter = painterResource(iconRes),
                            contentDescription = item.tagName,
                            modifier = Modifier
                                .size(27.dp)
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        // maxLines = 1 keeps a long category name from wrapping the header row.
                        Text(
                            text = item.tagName,
                            color = MaterialTheme.textColorScheme.textColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                        }

                    Spacer(modifier = Modifier.height(12.dp))
                    // Chips wrap onto new lines with 10.5 dp horizontal gaps and 10 dp vertical
                    // gaps.
                    FlowRow(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth()
                            .alpha(if (disabled) 0.4f else 1f),
                        horizontalArrangement = Arrangement.spacedBy(10.5.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // SkillTagChips is a FlowRowScope extension, so it can be called only
                        // inside this FlowRow. disabled is passed down to gate chip taps.
                        SkillTagChips(item,selected,disabled,viewModel)
                    }
                }
                // Each category is preceded by a 21 dp spacer, and this one closes the list with
                // matching bottom space.
                Spacer(modifier = Modifier.height(21.dp))
            }

        }
    }

}
