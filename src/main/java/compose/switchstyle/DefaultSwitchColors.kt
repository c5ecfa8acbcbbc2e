/*
 * Picks one of eight fixed colors for a switch from its enabled and checked flags, four for the
 * track and four for the thumb, and returns the pick as Compose State. Both lookups test the
 * disabled cases first, so a disabled switch never gets an enabled color whatever its checked
 * flag. The hand-written equals and hashCode compare by all eight colors, so two instances built
 * from the same colors are equal.
 */
package compose.switchstyle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class DefaultSwitchColors(
    val checkedThumbColor: Color,
    val uncheckedThumbColor: Color,
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color,
    val disabledCheckedThumbColor: Color,
    val disabledUncheckedThumbColor: Color,
    val disabledCheckedTrackColor: Color,
    val disabledUncheckedTrackColor: Color,
) : SwitchColors {

    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and sets its value to the
        // newly chosen color each time. Example: enabled=false, checked=true yields
        // disabledCheckedTrackColor.
        return rememberUpdatedState(
            when {
                // The disabled branches must come before the plain `checked` test, or a disabled
                // checked switch would get checkedTrackColor.
                !enabled && checked -> disabledCheckedTrackColor
                !enabled && !checked -> disabledUncheckedTrackColor
                // Reached only when enabled is true.
                checked -> checkedTrackColor
                else -> uncheckedTrackColor
            }
        )
    }

    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
        // Same selection as the track. Example: enabled=true, checked=false falls through to
        // uncheckedThumbColor.
        return rememberUpdatedState(
            when {
                !enabled && checked -> disabledCheckedThumbColor
                !enabled && !checked -> disabledUncheckedThumbColor
                checked -> checkedThumbColor
                else -> uncheckedThumbColor
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultSwitchColors) return false

        // Compares every color field, so instances differing in any one color are unequal.
        if (checkedThumbColor != other.checkedThumbColor) return false
        if (uncheckedThumbColor != other.uncheckedThumbColor) return false
        if (checkedTrackColor != other.checkedTrackColor) return false
        if (uncheckedTrackColor != other.uncheckedTrackColor) return false
        if (disabledCheckedThumbColor != other.disabledCheckedThumbColor) return false
        if (disabledUncheckedThumbColor != other.disabledUncheckedThumbColor) return false
        if (disabledCheckedTrackColor != other.disabledCheckedTrackColor) return false
        if (disabledUncheckedTrackColor != other.disabledUncheckedTrackColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the eight colors with factor 31 over the same fields equals compares, so equal
        // instances hash equally.
        var result = checkedThumbColor.hashCode()
        result = 31 * result + uncheckedThumbColor.hashCode()
        result = 31 * result + checkedTrackColor.hashCode()
        result = 31 * result + uncheckedTrackColor.hashCode()
        result = 31 * result + disabledCheckedThumbColor.hashCode()
        result = 31 * result + disabledUncheckedThumbColor.hashCode()
        result = 31 * result + disabledCheckedTrackColor.hashCode()
        result = 31 * result + disabledUncheckedTrackColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "DefaultSwitchColors(" +
                "checkedThumbColor=$checkedThumbColor, " +
                "uncheckedThumbColor=$uncheckedThumbColor, " +
                "checkedTrackColor=$checkedTrackColor, " +
                "uncheckedTrackColor=$uncheckedTrackColor, " +
                "disabledCheckedThumbColor=$disabledCheckedThumbColor, " +
                "disabledUncheckedThumbColor=$disabledUncheckedThumbColor, " +
                "disabledCheckedTrackColor=$disabledCheckedTrackColor, " +
                "disabledUncheckedTrackColor=$disabledUncheckedTrackColor)"
    }
}
