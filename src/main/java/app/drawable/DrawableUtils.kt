/*
 * Turns a drawable's intrinsic pixel dimensions into a Compose Size and hands out one shared
 * Handler tied to the main looper. Both public functions forward to private helpers.
 */
package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.geometry.Size

internal object DrawableUtils {
    /**
     * Created on first access and then reused for every later call.
     */
    private val mainHandlerLazy: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    fun intrinsicSize(drawable: Drawable): Size {
        return computeIntrinsicSize(drawable)
    }

    fun getMainHandler(): Handler {
        return resolveMainHandler()
    }

    // Drawables without intrinsic dimensions report -1, which maps to an unspecified size
    private fun computeIntrinsicSize(drawable: Drawable): Size {
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
        } else {
            Size.Unspecified
        }
    }

    private fun resolveMainHandler(): Handler {
        return mainHandlerLazy.value
    }
}
