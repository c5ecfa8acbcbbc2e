/*
 * Base for a back-press handler: subclasses must implement handleBackPressed and may override the
 * gesture start, progress and press hooks, which are empty by default. Each assignment to
 * isEnabled runs the single optional listener set through setEnabledChangedCallback. The class
 * also keeps a list of Cancellable objects, which cancelCallbacks cancels together.
 */
package backpress

import androidx.activity.BackEventCompat
import androidx.annotation.MainThread
import java.util.concurrent.CopyOnWriteArrayList

abstract class BackPressedCallback(
    enabled: Boolean
) {
    private var enabledChangedCallback: (() -> Unit)? = null
    /**
     * Copy-on-write list, so the loop in cancelCallbacks walks a snapshot and is not disturbed by
     * add or remove calls made meanwhile.
     */
    private val callbacks = CopyOnWriteArrayList<Cancellable>()

    var isEnabled = enabled
        @MainThread get
        @MainThread set(value) {
            field = value
            // The listener runs on every assignment, even when the new value equals the old one.
            enabledChangedCallback?.invoke()
        }

    @JvmName("addCancellable")
    fun addCancellable(cancellable: Cancellable) {
        callbacks.add(cancellable)
    }

    fun getEnabledChangedCallback(): (() -> Unit)? = enabledChangedCallback

    @MainThread
    abstract fun handleBackPressed()

    @MainThread
    open fun onBackStarted(backEvent: BackEventCompat) {
    }

    @MainThread
    open fun onBackProgressed(backEvent: BackEventCompat) {
    }

    @MainThread
    open fun onBackPressed() {
    }

    @MainThread
    fun cancelCallbacks() {
        callbacks.forEach {
            it.cancel()
        }
    }

    @JvmName("removeCancellable")
    fun removeCancellable(cancellable: Cancellable) {
        callbacks.remove(cancellable)
    }

    fun setEnabledChangedCallback(callback: (() -> Unit)?) {
        enabledChangedCallback = callback
    }
}
