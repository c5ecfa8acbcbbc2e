/*
 * Draws a round selection checkbox. When selectState.d() is true the circle is filled with one
 * color. Otherwise it shows a fixed translucent fill and a 1dp ring, whose color depends on
 * selectState.c(). Text from selectState.a() is drawn on top when it is not blank. A tap anywhere
 * in the box calls onClick through clickableNoRipple, so no ripple is drawn.
 */
package matisse.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import github.leavesczy.matisse.R
import ky.e_2

@Composable
fun MatisseCheckbox(modifier: Modifier, selectState: e_2, onClick: () -> Unit) {
    // The whole box is the touch target. The look comes from selectState, so a tap changes nothing
    // until the caller passes in a new state.
    Box(modifier = modifier.clickableNoRipple(onClick), contentAlignment = Alignment.Center) {
        // The Spacer fills the box, so the circle's size is set by the modifier the caller passes
        // in.
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .clip(CircleShape)
                .then(
                    if (selectState.d()) {
                        // The RectangleShape fill still looks round because of the
                        // clip(CircleShape) applied earlier in the chain.
                        Modifier.background(
                            colorResource(id = R.color.matisse_check_box_circle_fill_color),
                            RectangleShape
                        )
                    } else {
                        Modifier
                            .background(Color(0x1A000000))
                            .border(
                                1.dp,
                                colorResource(
                                    id = if (selectState.c()) {
                                        // The ring color is the only change in the unfilled state.
                                        // The fill stays the same either way.
                                        R.color.matisse_check_box_circle_color
                                    } else {
                                        R.color.matisse_check_box_circle_color_if_disable
                                    }
                                ),
                                shape = CircleShape
                            )
                    }
                )
        )
        val text = selectState.a()
        // Null or blank text draws nothing over the circle. Single-line text is clipped if even
        // the smallest size does not fit.
        if (!text.isNullOrBlank()) {
            // The text shrinks in 1.sp steps between 6.sp and 18.sp to fit the circle
            BasicText(
                modifier = Modifier
                    .matchParentSize()
                    .wrapContentSize(align = Alignment.Center),
                text = text,
                style = TextStyle(
                    color = colorResource(id = R.color.matisse_check_box_text_color),
                    fontWeight = FontWeight.Normal,
                    fontStyle = FontStyle.Normal,
                    textAlign = TextAlign.Center
                ),
                overflow = TextOverflow.Clip,
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = 6.sp,
                    maxFontSize = 18.sp,
                    stepSize = 1.sp
                )
            )
        }
    }
}
