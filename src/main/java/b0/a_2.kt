/*
 * Connects a pager's nested scrolling on one axis. For user-input pre-scroll while a.w() is
 * nonzero, it clamps the axis delta between bounds built from a.I(), a.w() and a.C(), passes it to
 * a.e, and reports the result as consumed. A side-effect post-scroll with leftover delta throws
 * CancellationException. A post-fling returns the available velocity with the cross axis zeroed.
 */
package b0

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.sign

class a_2(
    val a: c0_2,
    val b: Orientation
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // The 1e-6 tolerance treats tiny float values of a.w() as zero, so nothing is consumed
        // before children.
        if (source == NestedScrollSource.UserInput && abs(a.w()) > 1e-6) {
            val minPx = a.I() * a.w()
            val maxPx = minPx + (a.C().h() + a.C().j()) * -sign(a.w())
            // the bounds swap places when the page is offset forwards
            val coerced = b(available).coerceIn(
                if (a.w() > 0f) maxPx else minPx,
                if (a.w() > 0f) minPx else maxPx
            )
            // a.e receives the negated delta and its result is negated back, keeping the sign
            // convention of available.
            val consumedScroll = -a.e(-coerced)
            return Offset(
                if (b == Orientation.Horizontal) consumedScroll else available.x,
                if (b == Orientation.Vertical) consumedScroll else available.y
            )
        }
        return Offset.Zero
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Leftover delta on the paging axis from a side-effect scroll aborts that scroll by
        // throwing.
        if (source == NestedScrollSource.SideEffect && b(available) != 0f) {
            throw CancellationException("Scroll cancelled")
        }
        return Offset.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        return a(available, b)
    }

    /**
     * For example, Velocity(300, -50) with Vertical becomes (0, -50).
     */
    fun a(velocity: Velocity, orientation: Orientation): Velocity {
        return if (orientation == Orientation.Vertical) velocity.copy(x = 0f) else velocity.copy(y = 0f)
    }

    fun b(offset: Offset): Float {
        return if (b == Orientation.Horizontal) offset.x else offset.y
    }
}
