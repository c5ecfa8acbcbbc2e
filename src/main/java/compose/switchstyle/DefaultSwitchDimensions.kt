/*
 * Stores a switch's track size, two shapes and one padding value, and computes the other sizes
 * from them on every read. thumbWidth returns the padding, thumbHeight takes the padding twice off
 * the track's smaller side, and borderWidth takes both the padding and thumbHeight off the track
 * width. equals and hashCode cover only the five constructor values; the computed sizes follow
 * from them.
 */
package compose.switchstyle

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The thumb fits the track's smaller side less thumbPadding on each side; the travel is derived
 * from the same values.
 */
@Immutable
internal class DefaultSwitchDimensions(
    override val trackWidth: Dp,
    override val trackHeight: Dp,
    private val thumbPadding: Dp,
    override val trackShape: Shape,
    override val thumbShape: Shape
) : SwitchDimensions {

    /**
     * Example: trackWidth 52.dp, trackHeight 32.dp, thumbPadding 4.dp gives 32 - 4 - 4 = 24.dp. No
     * check is made, so padding above half the smaller side gives a negative size.
     */
    override val thumbHeight: Dp get() = minOf(trackWidth, trackHeight) - thumbWidth - thumbWidth

    /**
     * The space between the thumb and the inside of the track.
     */
    override val thumbWidth: Dp get() = thumbPadding

    /**
     * With the example above, 52 - 4 - 4 - 24 = 20.dp. If the width is the smaller side, this is
     * always 0.dp.
     */
    override val borderWidth: Dp get() = trackWidth - thumbWidth - thumbWidth - thumbHeight

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultSwitchDimensions) return false

        if (trackWidth != other.trackWidth) return false
        if (trackHeight != other.trackHeight) return false
        if (thumbPadding != other.thumbPadding) return false
        if (trackShape != other.trackShape) return false
        if (thumbShape != other.thumbShape) return false

        return true
    }

    /**
     * Uses the same five fields as equals, in the same order.
     */
    override fun hashCode(): Int {
        var result = trackWidth.hashCode()
        result = 31 * result + trackHeight.hashCode()
        result = 31 * result + thumbPadding.hashCode()
        result = 31 * result + trackShape.hashCode()
        result = 31 * result + thumbShape.hashCode()
        return result
    }

    override fun toString(): String {
        return "DefaultSwitchDimensions(" +
                "trackWidth=$trackWidth, " +
                "trackHeight=$trackHeight, " +
                "thumbPadding=$thumbPadding, " +
                "trackShape=$trackShape, " +
                "thumbShape=$thumbShape)"
    }
}
