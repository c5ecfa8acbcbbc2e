/*
 * Tracks whether a screen has been reported fully drawn, with one lock guarding its flags and
 * listener list. The runnable calls the reportFullyDrawn function only when pendingCount is zero
 * and no report has been made. It then marks the report done through reportFullyDrawnNow, which
 * runs and clears the waiting listeners.
 */
package backpress

import androidx.annotation.GuardedBy
import androidx.annotation.RestrictTo
import java.util.concurrent.Executor

internal class FullyDrawnReporter(
    private val executor: Executor,
    private val reportFullyDrawn: () -> Unit
) {
    private val lock = Any()
    @GuardedBy("lock")
    private val listeners = mutableListOf<() -> Unit>()
    private val runnable = Runnable {
        synchronized(lock) {
            reportPending = false
            if (pendingCount == 0 && !reported) {
                reportFullyDrawn()
                // Nested synchronized on the same lock is allowed because JVM monitors are
                // reentrant.
                reportFullyDrawnNow()
            }
        }
    }

    @GuardedBy("lock")
    private var reportPending = false

    @GuardedBy("lock")
    private var pendingCount = 0

    @GuardedBy("lock")
    private var reported = false

    val isReported: Boolean
        get() = synchronized(lock) {
            reported
        }

    // 标记为已上报，并通知所有等待的监听
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun reportFullyDrawnNow() {
        synchronized(lock) {
            reported = true
            // Listeners run while the lock is held.
            listeners.forEach {
                it()
            }
            // Clearing the list means each listener runs at most once.
            listeners.clear()
        }
    }
}
