/*
 * Defines the light text-colour set, a subclass of BaseColorScheme whose seven properties override
 * the base ones with their own defaults. Hand-written equals, hashCode and toString give it value
 * semantics over those seven colours.
 */
package theme

import androidx.compose.ui.graphics.Color

/**
 * The first two defaults read LightColorScheme2, so building this before RalroNexTheme has run
 * throws UninitializedPropertyAccessException.
 */
class RalroNexLightColorScheme(
    override val primaryTextColor: Color = LightColorScheme2.onSurface,
    override val secondTextColor: Color = LightColorScheme2.onSurfaceVariant,
    override val labelTextColor: Color = fog,
    override val textColor30: Color = slate,
    override val textColor40: Color = silver,
    override val textColor50: Color = smoke,
    override val textColorError: Color = frost,
) : BaseColorScheme() {
    /**
     * Only another RalroNexLightColorScheme with the same seven colours is equal; a plain
     * BaseColorScheme with matching colours is not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RalroNexLightColorScheme) return false

        // These reads go through the overriding getters, so the values the BaseColorScheme
        // constructor stored from its own defaults never take part.
        if (primaryTextColor != other.primaryTextColor) return false
        if (secondTextColor != other.secondTextColor) return false
        if (labelTextColor != other.labelTextColor) return false
        if (textColor30 != other.textColor30) return false
        if (textColor40 != other.textColor40) return false
        if (textColor50 != other.textColor50) return false
        if (textColorError != other.textColorError) return false
        return true
    }

    /**
     * Folds the same seven colours as equals, each step multiplying by 31, so two schemes that are
     * equal always get the same hash; a colour added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = primaryTextColor.hashCode()
        result = 31 * result + secondTextColor.hashCode()
        result = 31 * result + labelTextColor.hashCode()
        result = 31 * result + textColor30.hashCode()
        result = 31 * result + textColor40.hashCode()
        result = 31 * result + textColor50.hashCode()
        result = 31 * result + textColorError.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the label RalroNexColorSchemeLight, not the class name, then the seven colours in
        // constructor order.
        return "RalroNexColorSchemeLight(primaryTextColor=${primaryTextColor}," +
                " secondTextColor=${secondTextColor}," +
                " labelTextColor=${labelTextColor}," +
                " textColor30=${textColor30}," +
                " textColor40=${textColor40}," +
                " textColor50=${textColor50}," +
                " textColorError=${textColorError}" +
                ")"
    }


}
