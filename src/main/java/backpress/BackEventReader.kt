/*
 * Reads the progress, swipe edge and touch coordinates of a platform BackEvent through plain
 * getters, on API level 34 and above.
 */
package backpress

import android.window.BackEvent
import androidx.annotation.RequiresApi

@RequiresApi(34)
internal object BackEventReader {
    fun getProgress(backEvent: BackEvent) =
        backEvent.progress
    fun getSwipeEdge(backEvent: BackEvent) =
        backEvent.swipeEdge
    fun getTouchX(backEvent: BackEvent) =
        backEvent.touchX
    fun getTouchY(backEvent: BackEvent) =
        backEvent.touchY
}
