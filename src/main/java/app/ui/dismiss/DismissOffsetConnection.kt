/*
 * Sends nested-scroll drag deltas into a shared vertical offset for a dismiss gesture. When a
 * fling ends, settleOffset is called with the threshold and onClose.
 */
package app.ui.dismiss

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class DismissOffsetConnection(
    private val offsetY: MutableIntState,
    private val threshold: Int,
    private val onClose: () -> Unit,
) : NestedScrollConnection {

    /**
     * Because apply returns its receiver, all of the available fling velocity is reported as
     * consumed.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = available.apply {
        settleOffset(offsetY, threshold, onClose)
    }

    /**
     * Before the child scrolls, a drag is taken only while the offset is positive, and the whole
     * delta is reported as consumed.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset = when {
        source != NestedScrollSource.Drag -> Offset.Zero
        offsetY.intValue <= 0 -> Offset.Zero
        else -> available.apply {
            applyDrag(offsetY, available.y)
        }
    }

    /**
     * Drag delta the child left unused moves the offset. Other sources are ignored.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {

        return when (source) {
            NestedScrollSource.Drag -> available.apply {
                applyDrag(offsetY, available.y)
            }
            else -> Offset.Zero
        }
    }
}
