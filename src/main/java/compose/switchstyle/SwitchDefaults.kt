package compose.switchstyle

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import e0.h_2

/**
 * Defaults used to construct an [EnhancedSwitch].
 */
object SwitchDefaults {

    /**
     * Creates a [SwitchColors]. Each disabled color defaults to the matching enabled color with
     * reduced alpha.
     */
    @Composable
    fun colors(
        thumbColorOn: Color = Color.g(),
        thumbColorOff: Color = Color.g(),
        trackColorOn: Color = MaterialTheme.colorScheme.A(),
        trackColorOff: Color = MaterialTheme.colorScheme.y(),
        disabledThumbColorOn: Color = thumbColorOn.copy(alpha = .38f),
        disabledThumbColorOff: Color = thumbColorOff.copy(alpha = .38f),
        disabledTrackColorOn: Color = trackColorOn.copy(alpha = .12f),
        disabledTrackColorOff: Color = trackColorOff.copy(alpha = .12f)
    ): SwitchColors = DefaultSwitchColors(
        thumbColorOn = thumbColorOn,
        thumbColorOff = thumbColorOff,
        trackColorOn = trackColorOn,
        trackColorOff = trackColorOff,
        disabledThumbColorOn = disabledThumbColorOn,
        disabledThumbColorOff = disabledThumbColorOff,
        disabledTrackColorOn = disabledTrackColorOn,
        disabledTrackColorOff = disabledTrackColorOff
    )

    /**
     * Creates a [SwitchDimensions].
     *
     * @param trackShape Shape of the track
     * @param thumbShape Shape of the thumb
     *
     * @see [SwitchDimensions]
     */
    fun dimensions(
        trackWidth: Dp = 50.dp,
        trackHeight: Dp = 26.dp,
        thumbHeight: Dp = 2.dp,
        trackShape: Shape = h_2.f(),
        thumbShape: Shape = h_2.f(),
    ): SwitchDimensions = DefaultSwitchDimensions(
        trackWidth = trackWidth,
        trackHeight = trackHeight,
        thumbHeight = thumbHeight,
        trackShape = trackShape,
        thumbShape = thumbShape
    )
}
