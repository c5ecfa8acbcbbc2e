/*
 * Chooses between a page's real content and a full-size placeholder for the loading, empty or
 * error state, and builds such placeholders as a centered column with a top element, a gap and a
 * grey caption. PageStateView draws content directly in the Content state. In any other state it
 * puts the matching layout lambda inside a scrollable, tinted Box with bottom padding. That Box
 * can be tapped to retry only in the Error state. StateViewLoading and StateViewImage both hand
 * off to StateView and differ only in the top element they pass.
 */
package ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * In the Content state, modifier, color and onRetry have no effect, because content is drawn
 * without the wrapping Box.
 */
@Composable
fun PageStateView(
    modifier: Modifier = Modifier.fillMaxSize(),
    color: Color = Color.Transparent,
    emptyLayout: @Composable () -> Unit = PageStateComposables.pageEmptyLambda,
    errorLayout: @Composable () -> Unit = PageStateComposables.pageErrorLambda,
    loadingLayout: @Composable () -> Unit = PageStateComposables.pageLoadingLambda,
    onRetry: (() -> Unit)? = null,
    state: UiState,
    content: @Composable () -> Unit
) {
    if (state == UiState.Content) {
        content()
    } else {
        // Modifiers placed after verticalScroll apply to the scrolled content, so the tint and the
        // 100dp bottom padding move with the placeholder.
        Box(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .background(color)
                .padding(bottom = 100.dp)
                .then(
                    // Retrying by tapping is only offered in the error state
                    if (onRetry != null && state == UiState.Error) {
                        Modifier.clickable { onRetry() }
                    } else {
                        Modifier
                    }
                ), contentAlignment = Alignment.Center
        ) {
            // Any state other than these three falls back to content, but still inside the
            // scrollable Box.
            when (state) {
                UiState.Loading -> loadingLayout()
                UiState.Empty -> emptyLayout()
                UiState.Error -> errorLayout()
                else -> content()
            }

        }
    }
}

@Composable
fun StateViewLoading(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    stateText: String,
) {
    // Passes PageStateComposables.spacerLambda as the top element instead of an image.
    StateView(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        stateText = stateText,
        topHolder = PageStateComposables.spacerLambda
    )
}

@Composable
fun StateViewImage(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    stateImagePainter: Painter,
    stateText: String,
) {
    // The image gets an empty content description, and the caption below carries the state
    // message.
    StateView(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        stateText = stateText,
        topHolder = { Image(painter = stateImagePainter, contentDescription = "") }
    )
}

@Composable
fun StateView(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    verticalArrangement: Arrangement.Vertical = Arrangement.Center,
    stateText: String, topHolder: @Composable () -> Unit
) {
    // The positional arguments fill Column's modifier, verticalArrangement and
    // horizontalAlignment, in that order.
    Column(modifier, verticalArrangement, horizontalAlignment) {
        topHolder.invoke()
        Spacer(Modifier.height(10.dp))
        // The caption color is fixed and does not follow the theme.
        Text(text = stateText, color = Color(0xFF808796))
    }
}
