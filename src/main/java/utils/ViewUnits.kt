package utils

import android.content.res.Resources
import util.ScreenUtils

/** dp to pixels at the screen's density, unrounded. */
fun dpToPxFloat(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** Seconds as "mm:ss", e.g. 75 gives "01:15". */
fun formatTime(seconds: Int): String = ScreenUtils.formatTime(seconds)

/** dp to whole pixels at the screen's density. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** Takes the view out of its parent, if any, so it can be added elsewhere. */
fun android.view.View.resetView() {
    ScreenUtils.removeFromParent(this)
}
