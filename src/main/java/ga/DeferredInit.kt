package ga

import android.app.Application
import android.os.Handler
import android.os.Looper

/**
 * Runs the application's deferred start-up work. The delayed task (a pre-init that collects
 * nothing) runs shortly after onCreate; the main task runs only once the privacy agreement is
 * accepted, at once if it already was, otherwise when PrivacyAgreement.agree is called.
 */
object DeferredInit {

    private const val DELAY_MS = 1000L

    private val handler = Handler(Looper.getMainLooper())
    private var pendingTask: (() -> Unit)? = null

    fun schedule(application: Application, delayedTask: () -> Unit, task: () -> Unit) {
        handler.postDelayed(delayedTask, DELAY_MS)
        if (PrivacyAgreement.isAgreed(application)) {
            pendingTask = null
            handler.post(task)
        } else {
            pendingTask = task
        }
    }

    internal fun onAgreed() {
        val task = pendingTask ?: return
        pendingTask = null
        handler.post(task)
    }
}
