package compose.switchstyle

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Represents the dimensions of a toggle switch.
 */
@Stable
interface SwitchDimensions {
    /** Shape of the thumb. */
    val thumbShape: Shape

    /** Shape of the track. */
    val trackShape: Shape

    /** Padding around the thumb. */
    val thumbWidth: Dp

    /** Size of the thumb. */
    val thumbHeight: Dp

    /** Distance the thumb moves between off and on. */
    val borderWidth: Dp

    /** Height of the track. */
    val trackHeight: Dp

    /** Width of the track. */
    val trackWidth: Dp
}
