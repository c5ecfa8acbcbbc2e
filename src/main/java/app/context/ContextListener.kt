package app.context

import android.content.Context

/**
 * Told by [ContextHolder] when a context is set, or at once on registering if one is already held.
 */
fun interface ContextListener {
    fun onContextAvailable(context: Context)
}
