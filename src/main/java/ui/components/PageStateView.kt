package ui.components

import a3.Dp
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import m1.Color
import q0.Text
import q1.Painter
import x.Arrangement
import x.Box
import x.Column
import x.Spacer

/**
 * Content is drawn bare. The modifier, colour, scroll and padding apply only to the loading, empty
 * and error layouts.
 */
@Composable
fun PageStateView(
    modifier: Modifier = Modifier.f(),
    color: Color = Color.f(),
    emptyLayout: @Composable () -> Unit = PageStateComposables.getPageEmptyLambda(),
    errorLayout: @Composable () -> Unit = PageStateComposables.getPageErrorLambda(),
    loadingLayout: @Composable () -> Unit = PageStateComposables.getPageLoadingLambda(),
    onRetry: (() -> Unit)? = null,
    state: UiStatus,
    content: @Composable () -> Unit
) {
    // This branch returns before the Box, so switching to or from Content changes the composition
    // tree rather than swapping a child.
    if (state == UiStatus.Content) {
        content()
    } else {
        Box(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .background(color)
                .padding(bottom = Dp.g(100))
                .then(
                    // Retrying by tapping is only offered in the error state
                    if (onRetry != null && state == UiStatus.Error) {
                        // When set, a tap anywhere on the whole box calls onRetry. A null onRetry
                        // leaves the error layout untappable.
                        Modifier.clickable { onRetry() }
                    } else {
                        Modifier
                    }
                ), contentAlignment = Alignment.e()
        ) {
            // Any other status value falls back to content, but inside the styled box.
            when (state) {
                UiStatus.Loading -> loadingLayout()
                UiStatus.Empty -> emptyLayout()
                UiStatus.Error -> errorLayout()
                else -> content()
            }

        }
    }
}

@Composable
fun StateViewLoading(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.g(),
    verticalArrangement: Arrangement.Vertical = Arrangement.b(),
    stateText: String,
) {
    // Loading uses the layout shared with StateViewImage, with the spacer lambda in place of an
    // image above the text.
    StateView(
        modifier = modifier,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        stateText = stateText,
        topHolder = PageStateComposables.getSpacerLambda()
    )
}

@Composable
fun StateViewImage(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.g(),
    verticalArrangement: Arrangement.Vertical = Arrangement.b(),
    stateImagePainter: Painter,
    stateText: String,
) {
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
    horizontalAlignment: Alignment.Horizontal = Alignment.g(),
    verticalArrangement: Arrangement.Vertical = Arrangement.b(),
    stateText: String, topHolder: @Composable () -> Unit
) {
    Column(modifier, verticalArrangement, horizontalAlignment) {
        topHolder.invoke()
        Spacer(Modifier.i(Dp.g(10)))
        Text(text = stateText, color = Color(0xFF808796))
    }
}
