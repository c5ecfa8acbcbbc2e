package view.size

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Resolves a [View]'s size using the view's layout params and measurements.
 */
interface ViewSizeResolver<T : View> : ViewSizeSource {

    val view: T

    /**
     * A view without layout params counts as MATCH_PARENT, so its measured width decides.
     */
    val width: ViewDimension?
        get() = resolveDimension(view.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.width, if (includesPadding()) view.paddingLeft + view.paddingRight else 0)

    val height: ViewDimension?
        get() = resolveDimension(view.layoutParams?.height ?: ViewGroup.LayoutParams.MATCH_PARENT,
            view.height, if (includesPadding()) view.paddingTop + view.paddingBottom else 0)

    /**
     * Returns at once when both dimensions are already known; otherwise it waits for a pre-draw
     * pass that has them.
     */
    override suspend fun awaitSize(): Size {
        size?.let { return it }
        return suspendCancellableCoroutine { continuation ->
            val observer = view.viewTreeObserver
            val preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                var isResumed = false
                override fun onPreDraw(): Boolean {
                    size?.let { size ->
                        removePreDrawListener(observer, this)
                        // Resume only once, even if onPreDraw fires again before removal takes effect.
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the draw go ahead, because this listener only watches
                    // for the size.
                    return true
                }
            }
            observer.addOnPreDrawListener(preDrawListener)
            // Removes the listener on cancellation so it does not outlive the waiting coroutine.
            continuation.invokeOnCancellation { removePreDrawListener(observer, preDrawListener) }
        }
    }

    /**
     * Returns the current size, or null if either dimension isn't known yet.
     */
    val size: Size?
        get() {
            val width = this.width ?: return null
            val height = this.height ?: return null
            return Size(width, height)
        }

    /**
     * Removes the listener from the given observer while it is alive,
     * otherwise from the view's current observer.
     */
    fun removePreDrawListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnPreDrawListener) {
        // A ViewTreeObserver that is no longer alive throws if it is used, so the view's current
        // observer is used in that case.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        } else {
            view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    fun includesPadding() = true

    fun resolveDimension(param: Int, measured: Int, padding: Int): ViewDimension? {
        if (param == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return ViewDimension.WrapContent
        }

        // Prefer the size from the layout params, then fall back to the measured size.
        val paramSize = param - padding
        // For example, a param of 200 with padding 16 gives 184 px. MATCH_PARENT (-1) gives a
        // value of zero or less, so the measured size is used instead.
        if (paramSize > 0) {
            return pixelDimension(paramSize)
        }

        val measuredDim = measured - padding
        if (measuredDim > 0) {
            return pixelDimension(measuredDim)
        }

        // Null means not known yet, for example before the first layout while the view's size is
        // still 0.
        return null
    }
}
@JvmOverloads
fun <T : View> createResolver(view: T, includesPadding: Boolean = true): ViewSizeResolver<T> {
    return ViewSizeResolverImpl(view, includesPadding)
}
