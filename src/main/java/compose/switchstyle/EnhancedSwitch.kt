/*
 * Draws a two-state switch as a coloured track holding a thumb, which a tap or a drag of the thumb
 * toggles. The caller owns the checked value: taps and finished drags only report the new value
 * through onCheckedChange, and a LaunchedEffect moves the local progress once checked changes.
 * That progress runs from 0 (off) to 1 (on) and drives a spring animation, whose value both places
 * the thumb and blends the track colour. While a drag is under way, isDragging stops the external
 * sync from overriding the finger position.
 */
package compose.switchstyle

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.IntOffset
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import kotlin.math.roundToInt

/**
 * A switch that can be toggled by tapping it or by dragging its thumb.
 *
 * @param checked Whether the switch is checked
 * @param onCheckedChange Called when the switch is toggled by the user
 * @param modifier Modifier for this composable
 * @param enabled Whether the switch is enabled
 * @param colors Color configuration for the switch
 * @param dimensions Dimension configuration for the switch
 */
@Composable
fun EnhancedSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: SwitchColors = SwitchDefaults.colors(),
    dimensions: SwitchDimensions = SwitchDefaults.dimensions()
) {
    // Both track colours are taken for the current enabled flag so the track can blend between
    // them, whatever checked is.
    val checkedColor = colors.trackColor(enabled = enabled, checked = true).value
    val uncheckedColor = colors.trackColor(enabled = enabled, checked = false).value

    // Target position of the thumb, from 0 (off) to 1 (on); a drag can also set values in between.
    var switchProgress by remember { mutableFloatStateOf(if (checked) 1f else 0f) }

    // The medium-bouncy damping lets the thumb overshoot slightly past either end before it
    // settles.
    val animatedProgress by animateFloatAsState(
        targetValue = switchProgress,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioMediumBouncy,
            stiffness = Spring.StiffnessMediumLow
        ),
        label = "thumb_animation"
    )
    
    // Keyed on both colours, so new colours rebuild the derived state; between rebuilds it
    // recomputes as animatedProgress changes.
    val currentColor by remember(uncheckedColor, checkedColor) {
        derivedStateOf {
            lerp(uncheckedColor, checkedColor, animatedProgress)
        }
    }

    // True between drag start and drag end or cancel; it guards the external sync and the gesture
    // restart.
    var isDragging by remember { mutableStateOf(false) }

    // Sync external checked state
    LaunchedEffect(checked) {
        // A checked change that arrives mid-drag is ignored, so the thumb stays under the finger
        // until release.
        if (!isDragging) {
            switchProgress = if (checked) 1f else 0f
        }
    }

    // Pixel distance of full travel; for example, 24dp at density 2 gives 48px.
    val pixelThreshold = with(LocalDensity.current) { dimensions.borderWidth.toPx() }

    Box(
        modifier = modifier
            .pointerInput(checked, enabled) {
                // The block restarts when checked or enabled changes, so a drag cut off by that
                // restart is snapped back to the current checked position.
                if (isDragging) {
                    isDragging = false
                    switchProgress = if (checked) 1f else 0f
                }
                // When disabled, no drag detector is installed, so drags do nothing.
                if (!enabled) return@pointerInput
                detectDragGestures(
                    onDragStart = {
                        isDragging = true
                    },
                    onDragCancel = {
                        isDragging = false
                        switchProgress = if (checked) 1f else 0f
                    },
                    onDragEnd = {
                        isDragging = false
                        val finalProgress = if (switchProgress > 0.5f) 1f else 0f
                        switchProgress = finalProgress
                        if (finalProgress == 1f != checked) {
                            // Reports only a real change: with 48px travel, releasing at x=30
                            // gives 0.625, which rounds to 1 and calls onCheckedChange(true) only
                            // if the switch was unchecked.
                            onCheckedChange(finalProgress == 1f)
                        }
                    },
                    onDrag = { change, _ ->
                        val newProgress = (change.position.x / pixelThreshold).coerceIn(0f, 1f)
                        switchProgress = newProgress
                    }
                )
            }
            .pointerInput(checked, enabled) {
                if (!enabled) return@pointerInput
                detectTapGestures {
                    // The thumb is not moved here; it moves only after the caller passes the new
                    // checked value back in.
                    onCheckedChange(!checked)
                }
            }
            .semantics(mergeDescendants = false) {
                applySemantics(checked)
            },
        contentAlignment = Alignment.Center
    ) {
        // Track
        Box(
            modifier = Modifier
                .size(dimensions.trackWidth, dimensions.trackHeight)
                .background(color = currentColor, shape = dimensions.trackShape),
            contentAlignment = Alignment.CenterStart
        ) {
            // Animated thumb
            Box(
                modifier = Modifier
                    .padding(dimensions.thumbWidth)
                    .size(dimensions.thumbHeight)
                    .offset {
                        // The lambda reads animatedProgress at placement time; full progress
                        // shifts the thumb right by pixelThreshold.
                        IntOffset(
                            x = (pixelThreshold * animatedProgress).roundToInt(),
                            y = 0
                        )
                    }
                    .background(
                        color = colors.thumbColor(enabled = enabled, checked = checked).value,
                        shape = dimensions.thumbShape
                    )
            )
        }
    }
}

/**
 * Gives accessibility services a fixed label and an On/Off state taken from checked.
 */
private fun SemanticsPropertyReceiver.applySemantics(checked: Boolean) {
    // Accessibility support
    stateDescription = if (checked) "On" else "Off"
    contentDescription = "Enhanced Switch"
}
