/*
 * Holds one Context visible across threads and calls every registered listener when one is set. A
 * listener added while a Context is held is called with it at once; clearContext notifies no one.
 */
package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    private val listeners: MutableSet<ContextListener> = CopyOnWriteArraySet()

    @Volatile
    private var context: Context? = null

    fun addListener(listener: ContextListener) {
        context?.also {
            listener.onContextAvailable(it)
        }
        listeners.add(listener)
    }

    fun clearContext() {
        this.context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach {
            it.onContextAvailable(context)
        }
    }

    fun getContext(): Context? {
        return context
    }

    fun removeListener(listener: ContextListener) {
        listeners.remove(listener)
    }

}
