/*
 * Draws a rounded bubble with a triangular arrow on one side and places content inside it.
 * BubbleWithArrow turns its dp sizes into pixels, gets a Shape from arrowShape and uses it for
 * both the background and the optional border. It then pads the content on the arrow's side so
 * nothing is drawn over the arrow. When the shape is laid out, buildArrowOutline traces the
 * outline: first it carves a body rectangle out of the full size, then it walks clockwise around
 * that rectangle and inserts the arrow's triangle on the chosen side.
 */
package bubble

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 带箭头的气泡
 *
 * @param modifier 修饰符
 * @param arrowDirection 箭头的方向，箭头指向外侧
 * @param arrowWidth 箭头的宽度
 * @param arrowLength 箭头的偏移距离
 * @param cornerRadius 圆角
 * @param backgroundColor 背景色
 * @param borderColor 边框颜色
 * @param borderWidth 边框宽度
 * @param content 内容
 */
@Composable
fun BubbleWithArrow(
    modifier: Modifier = Modifier,
    arrowDirection: ArrowDirection = ArrowDirection.RIGHT,
    arrowWidth: Dp = 10.dp,
    arrowLength: Dp = 7.dp,
    cornerRadius: Dp = 8.dp,
    backgroundColor: Color = Color.Black,
    hasBorder: Boolean = false,
    borderColor: Color = Color.Gray,
    borderWidth: Dp = 1.dp,
    content: @Composable () -> Unit
) {
    // LocalDensity supplies toPx, because the outline is built in pixels while the padding and
    // border stay in dp.
    with(receiver = LocalDensity.current) {
        val shape = arrowShape(
            arrowDirection = arrowDirection,
            cornerRadius = cornerRadius.toPx(),
            arrowWidth = arrowWidth.toPx(),
            arrowLength = arrowLength.toPx()
        )
        // Background and border both use the caller's modifier and the same shape, so they cover
        // the full box, arrow strip included.
        val backgroundMod = modifier.background(color = backgroundColor, shape = shape)
        val borderMod = if (hasBorder) {
            Modifier.border(width = borderWidth, color = borderColor, shape = shape)
        } else {
            Modifier
        }
        // Padding comes after background and border, so it shrinks only the content area and not
        // the drawn shape; its size equals the strip that buildArrowOutline removes from the body.
        val finalMod = backgroundMod.then(borderMod).padding(arrowPadding(arrowDirection, arrowLength))
        Box(modifier = finalMod, contentAlignment = Alignment.TopStart) {
            content()
        }
    }
}

/**
 * Pads exactly one side by arrowLength, the side the arrow points to, keeping content inside the
 * body rectangle.
 */
private fun arrowPadding(
    arrowDirection: ArrowDirection,
    arrowLength: Dp
) = when (arrowDirection) {
    ArrowDirection.RIGHT -> PaddingValues(end = arrowLength)
    ArrowDirection.LEFT -> PaddingValues(start = arrowLength)
    ArrowDirection.TOP -> PaddingValues(top = arrowLength)
    ArrowDirection.BOTTOM -> PaddingValues(bottom = arrowLength)
}

/**
 * GenericShape runs the lambda with the Path as receiver and the laid-out size, so the outline
 * follows the composable's measured bounds; the pixel values are captured once per call.
 */
fun arrowShape(
    arrowDirection: ArrowDirection,
    cornerRadius: Float,
    arrowWidth: Float,
    arrowLength: Float
): Shape = GenericShape { size, _ ->
    buildArrowOutline(
        arrowDirection = arrowDirection,
        arrowLength = arrowLength,
        cornerRadius = cornerRadius,
        arrowWidth = arrowWidth,
        path = this,
        size = size
    )
}

private fun buildArrowOutline(
    arrowDirection: ArrowDirection,
    arrowLength: Float,
    cornerRadius: Float,
    arrowWidth: Float,
    path: Path,
    size: Size
) {
    // Body rectangle is the full size minus an arrowLength strip on the arrow's side. For example,
    // size 100x40 with arrowLength 7 and RIGHT gives a body from x 0 to 93, leaving x 93 to 100
    // for the arrow.
    val rect = when (arrowDirection) {
        ArrowDirection.RIGHT -> Rect(
            offset = Offset(x = 0f, y = 0f),
            size = Size(width = size.width - arrowLength, height = size.height)
        )

        ArrowDirection.LEFT -> Rect(
            offset = Offset(x = arrowLength, y = 0f),
            size = Size(width = size.width - arrowLength, height = size.height)
        )

        ArrowDirection.TOP -> Rect(
            offset = Offset(x = 0f, y = arrowLength),
            size = Size(width = size.width, height = size.height - arrowLength)
        )

        ArrowDirection.BOTTOM -> Rect(
            offset = Offset(x = 0f, y = 0f),
            size = Size(width = size.width, height = size.height - arrowLength)
        )
    }
    // A corner arc is bounded by a square with a side of twice the radius, set in that corner of
    // the body.
    val diameter = cornerRadius * 2
    val arrowHalfWidth = arrowWidth / 2
    // The arrow is centred on the body rectangle, not the full size, so it sits in the middle of
    // the side it is on.
    val center = rect.center

    // Starts on the left edge just below the top-left corner; every later segment runs clockwise
    // from there.
    path.moveTo(x = rect.left, y = rect.top + cornerRadius)
    // forceMoveTo false makes each arc connect to the current point by a line, so the path stays
    // one continuous outline; the arcs run 180 to 270, 270 to 360, 0 to 90 and 90 to 180 degrees
    // in turn.
    path.arcTo(
        rect = Rect(
            left = rect.left,
            top = rect.top,
            right = rect.left + diameter,
            bottom = rect.top + diameter
        ),
        startAngleDegrees = 180.0f,
        sweepAngleDegrees = 90.0f,
        forceMoveTo = false
    )
    // Each arrow is inserted right after the corner arc that begins its side, so it lands between
    // two corners; the tip at y 0 equals rect.top minus arrowLength because TOP shifts the body
    // down.
    if (arrowDirection == ArrowDirection.TOP) {
        path.lineTo(x = center.x - arrowHalfWidth, y = rect.top)
        path.lineTo(x = center.x, y = 0f)
        path.lineTo(x = center.x + arrowHalfWidth, y = rect.top)
    }
    path.lineTo(x = rect.right - cornerRadius, y = rect.top)
    path.arcTo(
        rect = Rect(
            left = rect.right - diameter,
            top = rect.top,
            right = rect.right,
            bottom = rect.top + diameter
        ),
        startAngleDegrees = 270.0f,
        sweepAngleDegrees = 90.0f,
        forceMoveTo = false
    )
    // With the 100x40 example and arrowWidth 10, this adds (93,15), tip (100,20) and (93,25).
    if (arrowDirection == ArrowDirection.RIGHT) {
        path.lineTo(x = rect.right, y = center.y - arrowHalfWidth)
        path.lineTo(x = rect.right + arrowLength, y = center.y)
        path.lineTo(x = rect.right, y = center.y + arrowHalfWidth)
    }
    path.lineTo(x = rect.right, y = rect.bottom - cornerRadius)
    path.arcTo(
        rect = Rect(
            left = rect.right - diameter,
            top = rect.bottom - diameter,
            right = rect.right,
            bottom = rect.bottom
        ),
        startAngleDegrees = 0f,
        sweepAngleDegrees = 90.0f,
        forceMoveTo = false
    )
    // The path runs right to left along the bottom, so the base points go from plus to minus
    // half-width.
    if (arrowDirection == ArrowDirection.BOTTOM) {
        path.lineTo(x = center.x + arrowHalfWidth, y = rect.bottom)
        path.lineTo(x = center.x, y = rect.bottom + arrowLength)
        path.lineTo(x = center.x - arrowHalfWidth, y = rect.bottom)
    }
    path.lineTo(x = rect.left + cornerRadius, y = rect.bottom)
    path.arcTo(
        rect = Rect(
            left = rect.left,
            top = rect.bottom - diameter,
            right = rect.left + diameter,
            bottom = rect.bottom
        ),
        startAngleDegrees = 90.0f,
        sweepAngleDegrees = 90.0f,
        forceMoveTo = false
    )
    // The path climbs the left edge here, so y goes from below centre to above; the tip at x 0
    // lies in the strip left free by the LEFT offset.
    if (arrowDirection == ArrowDirection.LEFT) {
        path.lineTo(x = rect.left, y = center.y + arrowHalfWidth)
        path.lineTo(x = 0f, y = center.y)
        path.lineTo(x = rect.left, y = center.y - arrowHalfWidth)
    }
    // Closes back to the start point on the left edge.
    path.close()
}
