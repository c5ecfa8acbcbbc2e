/*
 * Shows a bubble-shaped popup with an arrow, pinned to a fixed window position rather than to the
 * layout it is declared in. PopupDemo composes nothing while show is false. When show is true, it
 * passes the styling parameters to BubbleWithArrow inside a Popup. Its position provider calls
 * computeAnchorOffset with the caller's anchorOffset and the measured popup size, and it ignores
 * the anchor bounds, window size and layout direction that Compose supplies.
 */
package bubble

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider

@Composable
fun PopupDemo(
    show: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    anchorOffset: IntOffset = IntOffset.Zero,
    arrowDirection: ArrowDirection = ArrowDirection.RIGHT,
    arrowWidth: Dp = 10.dp,
    arrowHeight: Dp = 7.dp,
    cornerRadius: Dp = 8.dp,
    backgroundColor: Color = Color.Black,
    borderEnable: Boolean = false,
    borderColor: Color = Color.Gray,
    borderWidth: Dp = 1.dp,
    content: (@Composable () -> Unit)
) {
    if (show) {
        // The provider captures this composition's arrowDirection and anchorOffset, and Compose
        // treats the returned offset as a window position, so anchorOffset must already be in
        // window coordinates, not relative to the anchor.
        val popupPositionProvider = object : PopupPositionProvider {
            override fun calculatePosition(
                anchorBounds: IntRect,
                windowSize: IntSize,
                layoutDirection: LayoutDirection,
                popupContentSize: IntSize
            ): IntOffset {
                val popupPosition = computeAnchorOffset(arrowDirection, anchorOffset, popupContentSize)
                return popupPosition
            }
        }

        // Popup 组件
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismiss
        ) {
            // arrowHeight becomes BubbleWithArrow's arrowLength; the other styling arguments map
            // by name.
            BubbleWithArrow(
                arrowDirection = arrowDirection,
                arrowWidth = arrowWidth,
                arrowLength = arrowHeight,
                cornerRadius = cornerRadius,
                backgroundColor = backgroundColor,
                hasBorder = borderEnable,
                borderColor = borderColor,
                borderWidth = borderWidth,
                content = content
            )
        }
    }
}

// Places the popup so that its arrow side touches the given position.
private fun computeAnchorOffset(
    arrowDirection: ArrowDirection,
    position: IntOffset,
    popupContentSize: IntSize
): IntOffset {
    val popupPosition = when(arrowDirection) {
        ArrowDirection.RIGHT -> {
            // The popup sits wholly left of the point and is centred vertically on it: point (300,
            // 200) with size 120x40 gives (180, 180).
            val popupLeft = position.x - popupContentSize.width
            val popupLeftIntOffset = IntOffset(
                x = popupLeft,
                y = position.y - popupContentSize.center.y
            )
            popupLeftIntOffset
        }
        ArrowDirection.LEFT -> {
            // The popup starts at the point, extends right and is centred vertically: (300, 200)
            // with 120x40 gives (300, 180).
            val popupRightIntOffset = IntOffset(
                x = position.x,
                y = position.y - popupContentSize.center.y
            )
            popupRightIntOffset
        }
        ArrowDirection.TOP -> {
            // The popup hangs below the point and is centred horizontally: (300, 200) with 120x40
            // gives (240, 200).
            val popupBottomIntOffset = IntOffset(
                x = position.x - popupContentSize.center.x,
                y = position.y
            )
            popupBottomIntOffset
        }
        ArrowDirection.BOTTOM -> {
            // The popup sits wholly above the point and is centred horizontally: (300, 200) with
            // 120x40 gives (240, 160).
            val popupTopIntOffset = IntOffset(
                x = position.x - popupContentSize.center.x,
                y = (position.y - popupContentSize.height)
            )
            popupTopIntOffset
        }
    }
    return popupPosition
}
