/*
 * Draws a bottom bar with two round-edged text buttons side by side: preview and confirm. The view
 * state sets each button's text, whether it can be clicked, and its color. Preview clicks go to
 * the state's own handler. Confirm clicks go to the caller's onClickSure.
 */
package matisse.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import github.leavesczy.matisse.R
import github.leavesczy.matisse.internal.logic.MatisseBottomBarViewState

@Composable
fun MatisseBottomBar(
    modifier: Modifier,
    viewState: MatisseBottomBarViewState,
    onClickSure: () -> Unit
) {
    // Order matters here. The first background also paints behind the navigation bar inset.
    // navigationBarsPadding lifts the content above that inset, so height(56.dp) sizes only the
    // bar. The second background paints just those 56dp.
    Row(
        modifier = modifier
            .shadow(elevation = 4.dp)
            .background(colorResource(id = R.color.matisse_navigation_bar_color))
            .navigationBarsPadding()
            .fillMaxWidth()
            .height(56.dp)
            .background(
                colorResource(id = R.color.matisse_bottom_navigation_bar_background_color)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Clipping to a circle gives the pressed ripple round ends instead of a rectangle.
        val shape = CircleShape
        // The Row has no arrangement or spacer, so the two buttons sit next to each other from the
        // start edge.
        Text(
            modifier = Modifier
                .then(
                    if (viewState.previewButtonClickable) {
                        // Clip comes before clickable so the ripple stays inside the shape.
                        // Padding comes after it, so the padded area is part of the touch target.
                        Modifier
                            .clip(shape)
                            .clickable(onClick = viewState.onClickPreviewButton)
                    } else {
                        // When viewState.previewButtonClickable is false the text is not
                        // clickable and takes the disabled color.
                        Modifier
                    }
                )
                .padding(horizontal = 20.dp, vertical = 6.dp),
            text = viewState.previewButtonText,
            color = colorResource(
                id = if (viewState.previewButtonClickable) {
                    // The enabled and disabled colors follow the same flag as the clickable
                    // modifier, so the look and the behavior always agree.
                    R.color.matisse_preview_text_color
                } else {
                    R.color.matisse_preview_text_color_if_disable
                }
            ),
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal
        )
        // This button calls onClickSure, not an action from viewState, and is enabled only while
        // viewState.sureButtonClickable is true.
        Text(
            modifier = Modifier
                .then(
                    if (viewState.sureButtonClickable) {
                        Modifier
                            .clip(shape)
                            .clickable(onClick = onClickSure)
                    } else {
                        Modifier
                    }
                )
                .padding(horizontal = 20.dp, vertical = 6.dp),
            text = viewState.sureButtonText,
            color = colorResource(
                id = if (viewState.sureButtonClickable) {
                    // Like preview, the color depends only on sureButtonClickable, not on the
                    // text.
                    R.color.matisse_sure_text_color
                } else {
                    R.color.matisse_sure_text_color_if_disable
                }
            ),
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Normal
        )
    }
}
