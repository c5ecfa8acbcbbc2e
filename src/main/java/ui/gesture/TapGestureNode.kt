/*
 * Recognizes a stylus or eraser press that moves beyond the handwriting slop before the long-press
 * timeout. When it does, it focuses the node if needed, calls onPress and consumes the rest of
 * that pointer's gesture. Pointer events and cancellation are forwarded to a delegated suspending
 * pointer-input node, which runs the detection loop. Focus events keep a flag that picks the event
 * pass and decides whether focus is requested.
 */
package ui.gesture

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.IntSize

open class TapGestureNode(
    var onPress: () -> Unit
) : DelegatingNode(), PointerInputModifierNode, FocusEventModifierNode, FocusRequesterModifierNode {
    private val pointerInputNode : SuspendingPointerInputModifierNode
    private var focused = false

    init {
        // Delegating attaches the suspending node together with this one, and awaitEachGesture
        // restarts tapCoroutine after every gesture ends.
        pointerInputNode = delegate(SuspendingPointerInputModifierNode {
            awaitEachGesture {
                tapCoroutine()
            }
        })
    }

    override fun onCancelPointerInput() {
        pointerInputNode.onCancelPointerInput()
    }

    override fun onFocusEvent(focusState: FocusState) {
        focused = focusState.isFocused
    }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        bounds: IntSize
    ) {
        pointerInputNode.onPointerEvent(pointerEvent, pass, bounds)
    }

    override val touchBoundsExpansion: TouchBoundsExpansion
        get() = androidx.compose.foundation.text.handwriting.a_2.a().a(requireDensity())

    private suspend fun AwaitPointerEventScope.tapCoroutine() {
        val down = awaitFirstDown(requireUnconsumed = true, pass = PointerEventPass.Initial)
        // Touch and mouse downs return here, leaving the gesture untouched for other handlers.
        if (down.type != PointerType.Stylus && down.type != PointerType.Eraser) {
            return
        }
        // The position is local, so inside means 0 <= x < width and 0 <= y < height; with width
        // 100, x 99 is inside and x 100 is not.
        val insideOnDown = down.position.x >= 0 && down.position.x < size.width &&
                down.position.y >= 0 && down.position.y < size.height
        // A gesture that starts outside an unfocused node is only observed in the main pass
        val pass = if (!focused && !insideOnDown) PointerEventPass.Main else PointerEventPass.Initial
        var pointer: PointerInputChange? = null
        do {
            val event = awaitPointerEvent(pass = pass)
            val pointerPressed = event.changes.firstOrNull {
                !it.isConsumed && it.id == down.id && it.pressed
            }
            // Released, consumed, held too long or pressed deeply: give up on the gesture
            if (pointerPressed == null ||
                pointerPressed.uptimeMillis - down.uptimeMillis >= viewConfiguration.longPressTimeoutMillis ||
                t.j0_2.b(event)
            ) {
                return
            }
            // Only movement farther than handwritingSlop from the down point ends the loop; with
            // slop 4, a move of (3, 4) has distance 5 and qualifies, while (2, 2) keeps waiting.
            if ((pointerPressed.position - down.position).getDistance() > viewConfiguration.handwritingSlop) {
                pointer = pointerPressed
            }
        } while (pointer == null)
        // Focus is requested only when the flag from onFocusEvent says the node is unfocused.
        if (!focused) {
            requestFocus()
        }
        onPress()
        // Marking the moving change consumed lets handlers that check isConsumed skip it.
        pointer.consume()
        // Consume the rest of the gesture until the pointer is released
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val pointerPressed =
                event.changes.firstOrNull { !it.isConsumed && it.id == down.id && it.pressed } ?: return
            pointerPressed.consume()
        }
    }
}
