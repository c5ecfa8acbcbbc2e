package compose.switchstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Colors used by [EnhancedSwitch].
 */
interface SwitchColors {
    /**
     * Color of the track for [enabled] and [checked]; the track blends between the on and off
     * colors while the thumb moves.
     */
    @Composable
    fun trackColor(enabled: Boolean, checked: Boolean): State<Color>

    /**
     * Color of the thumb for [enabled] and [checked].
     */
    @Composable
    fun thumbColor(enabled: Boolean, checked: Boolean): State<Color>
}
