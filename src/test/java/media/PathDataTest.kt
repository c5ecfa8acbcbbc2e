/*
 * One Robolectric test that parses SVG path data with PathData.applyTo into an android Path and
 * checks the result through the path's computed bounds.
 */
package media

import android.app.Application
import android.graphics.Path
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** SVG path data turned into an android Path. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PathDataTest {

    @Test
    fun aNegativeNumberWrittenRightAfterAnotherIsItsOwnCoordinate() {
        val path = Path()
        // "L10-5" has no separator, so the minus sign has to start a new number, giving a line to
        // (10, -5) and bounds from (0, -5) to (10, 0).
        PathData("M0 0L10-5").applyTo(path)

        val bounds = RectF()
        path.computeBounds(bounds, true)
        assertEquals(RectF(0f, -5f, 10f, 0f), bounds)
    }
}
