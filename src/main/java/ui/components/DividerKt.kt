/*
 * Draws thin divider lines for Compose layouts. The solid dividers pass straight through to
 * Material3's HorizontalDivider and VerticalDivider. The dashed dividers first settle the dash
 * pattern, then size a Canvas to fill one axis and be `thickness` across the other. A private
 * DrawScope extension then draws a single dashed line centred in that Canvas.
 */
package ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 水平虚线分隔符（支持定制）
 *
 * @param modifier       修饰符
 * @param thickness      虚线宽度
 * @param color          颜色
 * @param intervals      虚线构成的数组，必须为偶数，默认：1.5dp实线,1.5dp空白
 * @param phase          虚线开始位置的偏移量
 */
@Composable
fun HorizontalDashDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5f.dp,
    color: Color = Color(0xFFF0F0F0),
    intervals: FloatArray = floatArrayOf(),
    phase: Float = 0f,
) {
    // A custom intervals array is handed to the path effect unchanged, so its values are pixels,
    // not dp. Only an empty array selects the default pattern.
    val lastInterval = if (intervals.isEmpty()) {
        // The 1.5dp default is converted with the current density; at density 2 it gives 3px, so
        // the pattern is [3, 3].
        val stockValue = LocalDensity.current.run { 1.5f.dp.toPx() }
        floatArrayOf(stockValue, stockValue)
    } else {
        intervals
    }
    Canvas(
        modifier
            .fillMaxWidth()
            .height(thickness)
    ) {
        drawHorizontalDash(lastInterval, phase, thickness, color)
    }
}

private fun DrawScope.drawHorizontalDash(
    intervals: FloatArray,
    phase: Float,
    thickness: Dp,
    color: Color
) {
    // The phase shifts where along the on/off pattern the line starts.
    val pathEffect = PathEffect.dashPathEffect(intervals, phase)
    val stroke = thickness.toPx()
    // Centring the stroke at half its width keeps it inside a Canvas that is exactly `thickness`
    // tall. For example, 0.5dp at density 2 is a 1px stroke at y = 0.5, covering 0 to 1.
    val y = stroke / 2

    drawLine(
        color = color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = stroke,
        pathEffect = pathEffect
    )
}

@Composable
fun SyHorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5f.dp,
    color: Color = Color(0xFFF0F0F0)
) {
    // Arguments are passed by position, so they rely on Material3's modifier, thickness, color
    // parameter order.
    HorizontalDivider(modifier, thickness, color)
}

@Composable
fun SyVerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5f.dp,
    color: Color = Color(0xFFF0F0F0)
) {
    VerticalDivider(modifier, thickness, color)
}


/**
 * 垂直虚线分隔符（支持定制）
 *
 * @param modifier       修饰符
 * @param thickness      虚线宽度
 * @param color          颜色
 * @param intervals      虚线构成的数组，必须为偶数，默认：1.5dp实线,1.5dp空白
 * @param phase          虚线开始位置的偏移量
 */
@Composable
fun VerticalDashDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 0.5f.dp,
    color: Color = Color(0xFFD7E0EC),
    intervals: FloatArray = floatArrayOf(),
    phase: Float = 0f,
) {
    // Same default handling as the horizontal version, but with a different default colour.
    val lastInterval = if (intervals.isEmpty()) {
        val stockValue = LocalDensity.current.run { 1.5f.dp.toPx() }
        floatArrayOf(stockValue, stockValue)
    } else {
        intervals
    }
    Canvas(
        modifier
            .fillMaxHeight()
            .width(thickness)
    ) {
        drawVerticalDash(lastInterval, phase, thickness, color)
    }
}

private fun DrawScope.drawVerticalDash(
    intervals: FloatArray,
    phase: Float,
    thickness: Dp,
    color: Color
) {
    val pathEffect = PathEffect.dashPathEffect(intervals, phase)
    val stroke = thickness.toPx()
    // Centres the stroke across the Canvas width, as y does for the horizontal line.
    val x = stroke / 2

    drawLine(
        color = color,
        start = Offset(x, 0f),
        end = Offset(x, size.height),
        strokeWidth = stroke,
        pathEffect = pathEffect
    )
}
