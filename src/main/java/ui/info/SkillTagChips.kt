/*
 * Draws the selectable child-tag chips of one first-level category inside the FlowRow supplied by
 * SkillSelectPop. Each chip's look depends on whether its tag is in the selected set. A tap hands
 * the tag to ProfileViewModel.toggleSkillTag, and the updated selection reaches the chips again
 * through the caller.
 */
package ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralronex.listener.data.SkillTag
import theme.textColorScheme
import app.util4.clickableWithoutRipple

@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.SkillTagChips(
    parentTag: SkillTag,
    selectedSkills: Set<SkillTag>,
    disabled: Boolean,
    viewModel: ProfileViewModel,
) {
    // One chip is drawn per entry of twoTagList, so an empty list emits nothing.
    parentTag.twoTagList.forEach { tag ->
        val isSelected = selectedSkills.contains(tag)
        // A selected chip gets the primary color at 10% alpha as its fill, with bold primary text.
        // Other chips use a fixed light gray fill and the theme text color.
        val bg =
                if (isSelected)
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.1f)
                else Color(0xFFF6F7F8)
        // Background comes before padding, so the fill also covers the 15 by 10 dp inset around
        // the text.
        Box(
                modifier =
                        Modifier.background(bg, RoundedCornerShape(5.dp))
                                .padding(horizontal = 15.dp, vertical = 10.dp)
                                .clickableWithoutRipple(enabled = !disabled) {
                                    // Toggling is wired with enabled = !disabled, so every chip of
                                    // a disabled category, selected or not, gets enabled = false.
                                    viewModel.toggleSkillTag(tag)
                                },
        ) {
            Text(
                    text = tag.tagName,
                    color =
                            if (isSelected) MaterialTheme.colorScheme.primary
                            else MaterialTheme.textColorScheme.textColor,
                    fontSize = 13.sp,
                    fontWeight =
                            if (isSelected) FontWeight.Bold
                            else FontWeight.Normal,
                    textAlign = TextAlign.Center
            )
        }
    }
}
