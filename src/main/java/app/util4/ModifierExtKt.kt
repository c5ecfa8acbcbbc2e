/*
 * Small Compose and collection helpers: a click modifier that draws no indication, a list lookup
 * that clamps its index, and a rounding step for a Long that carries two Float bit patterns.
 */
package app.util4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

import kotlin.math.roundToInt

fun Modifier.clickableWithoutRipple(
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        onClick = { onClick() },
        indication = null, // 关键：关闭点击波纹
        interactionSource = interactionSource,
        enabled = enabled
    )
}

/**
 * Out-of-range indexes snap to the nearest end: on a 3-item list, -3 gives item 0 and 7 gives item
 * 2; an empty list gives null.
 */
fun <T> List<T>.getOrNearest(index: Int): T? {
    return if (isEmpty()) {
        null
    } else if (index < 0) {
        this[0]
    } else if (index >= size) {
        this[this.size - 1]
    } else {
        this[index]
    }
}

/**
 * Reads each 32-bit half as a Float bit pattern and rounds it, but repacks the halves as plain
 * integers, not Float bits; e.g. halves 2.6f and 1.4f give (3 shl 32) or 1.
 */
fun Long.roundPackedSize(): Long {
    val highBytes = Float.fromBits((this shr 32).toInt()) //获取高32位
    val lowBytes = Float.fromBits((this and 0xFFFFFFFFL).toInt()) //获取低32位
    val roundedHigh = highBytes.roundToInt().toLong()
    val roundedLow = lowBytes.roundToInt().toLong()

    // The mask drops the sign-extended upper bits of a negative roundedLow so they cannot
    // overwrite the high half.
    return (roundedHigh shl 32) or (roundedLow and 0xFFFFFFFF)
}
