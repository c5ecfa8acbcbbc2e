package app.drawable

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import l1.l_2
import l1.m_2

internal object DrawableUtils {
    /**
     * Handler bound to the main looper, created on first use without locking.
     */
    private val mainHandlerLazy: Lazy<Handler> = lazy(LazyThreadSafetyMode.NONE) {
        Handler(Looper.getMainLooper())
    }

    fun intrinsicSize(drawable: Drawable): Long {
        return computeIntrinsicSize(drawable)
    }

    fun getMainHandler(): Handler {
        return resolveMainHandler()
    }

    // Drawables without intrinsic dimensions report -1, which maps to an unspecified size
    private fun computeIntrinsicSize(drawable: Drawable): Long {
        // Both dimensions must be non-negative; a zero width or height still counts as a real
        // size.
        return if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            m_2.a(drawable.intrinsicWidth, drawable.intrinsicHeight)
        } else {
            l_2.b.a()
        }
    }

    private fun resolveMainHandler(): Handler {
        return mainHandlerLazy.value
    }
}
