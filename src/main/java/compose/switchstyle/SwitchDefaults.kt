package compose.switchstyle

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape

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
        thumbColorOn: Color = Color.White,
        thumbColorOff: Color = Color.White,
        trackColorOn: Color = MaterialTheme.colorScheme.primary,
        trackColorOff: Color = MaterialTheme.colorScheme.surfaceVariant,
        disabledThumbColorOn: Color = thumbColorOn.copy(alpha = .38f),
        disabledThumbColorOff: Color = thumbColorOff.copy(alpha = .38f),
        disabledTrackColorOn: Color = trackColorOn.copy(alpha = .12f),
        disabledTrackColorOff: Color = trackColorOff.copy(alpha = .12f)
    ): SwitchColors = DefaultSwitchColors(
        checkedThumbColor = thumbColorOn,
        uncheckedThumbColor = thumbColorOff,
        checkedTrackColor = trackColorOn,
        uncheckedTrackColor = trackColorOff,
        disabledCheckedThumbColor = disabledThumbColorOn,
        disabledUncheckedThumbColor = disabledThumbColorOff,
        disabledCheckedTrackColor = disabledTrackColorOn,
        disabledUncheckedTrackColor = disabledTrackColorOff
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
        trackShape: Shape = CircleShape,
        thumbShape: Shape = CircleShape,
    ): SwitchDimensions = DefaultSwitchDimensions(
        trackWidth = trackWidth,
        trackHeight = trackHeight,
        thumbPadding = thumbHeight,
        trackShape = trackShape,
        thumbShape = thumbShape
    )
}
