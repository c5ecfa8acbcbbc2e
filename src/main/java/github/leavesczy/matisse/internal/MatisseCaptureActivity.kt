/*
 * Hosts the camera capture flow as an Activity that returns its outcome to whoever started it. The
 * capture settings come in through the launch intent, and the capture strategy is handed to the
 * base class through provideStrategy. onCreate starts capture, and the base class reports the
 * outcome through two overrides: cancelCapture sets a cancelled result, while returnMediaResult
 * wraps the MediaResource in an intent before finishing. Each lifecycle override tells the
 * lifecycle manager singleton before and after the super call.
 */
package github.leavesczy.matisse.internal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import github.leavesczy.matisse.CaptureStrategy
import github.leavesczy.matisse.MatisseCapture
import github.leavesczy.matisse.MediaResource

/**
 * 充当相机的占位 Activity
 */
internal class MatisseCaptureActivity : BaseCaptureActivity() {

    /**
     * Read lazily on first use without synchronisation, so it must only be touched on the main
     * thread.
     */
    private val capture: MatisseCapture by lazy(LazyThreadSafetyMode.NONE) {
        readCaptureArgs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Notifies the lifecycle manager before super and after capture has started, bracketing
        // the whole creation step.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        startCapture()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun cancelCapture() {
        // Sets no data intent, so the caller gets only the cancelled code.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun provideStrategy(): CaptureStrategy {
        return capture.captureStrategy
    }

    override fun returnMediaResult(mediaResource: MediaResource) {
        val data = Intent()
        // The extra key is the MediaResource class name; the caller must read with that same key.
        data.putExtra(MediaResource::class.java.name, mediaResource)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Precondition: the launch intent must carry a MatisseCapture parcelable keyed by its class
     * name, or the non-null assertion throws.
     */
    private fun readCaptureArgs(): MatisseCapture {
        return IntentCompat.getParcelableExtra(
            intent,
            MatisseCapture::class.java.name,
            MatisseCapture::class.java
        )!!
    }

    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }

    override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }

    override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }

}
