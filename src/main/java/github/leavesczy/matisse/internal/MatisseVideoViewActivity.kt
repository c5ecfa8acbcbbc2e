/*
 * Plays one video full screen and closes on back. The MediaResource comes from the launch intent,
 * keyed by its class name, and its uri is given to a VideoView. The media controller is attached
 * only once the player reports it is prepared. The playback position is stored in onPause and
 * sought back in onResume. onDestroy detaches the listener and suspends the view. Every lifecycle
 * override notifies the lifecycle manager singleton before and after the super call.
 */
package github.leavesczy.matisse.internal

import android.media.MediaPlayer
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import github.leavesczy.matisse.MediaResource
import github.leavesczy.matisse.R

internal class MatisseVideoViewActivity : AppCompatActivity() {

    /**
     * Precondition: the intent must carry this parcelable, or the non-null assertion throws on
     * first access.
     */
    private val mediaResource by lazy(LazyThreadSafetyMode.NONE) {
        IntentCompat.getParcelableExtra(
            intent,
            MediaResource::class.java.name,
            MediaResource::class.java
        )!!
    }

    /**
     * The lazy value caches its first lookup, so it must first be read after setContentView or it
     * holds no view.
     */
    private val videoView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<VideoView>(R.id.videoView)
    }

    private val mediaController by lazy(LazyThreadSafetyMode.NONE) {
        MediaController(this)
    }

    /**
     * Attaching the controller waits for preparation, so its controls act on a player that is
     * ready.
     */
    private val onPreparedListener = MediaPlayer.OnPreparedListener {
        videoView.apply {
            mediaController.setAnchorView(videoView)
            mediaController.setMediaPlayer(videoView)
            setMediaController(mediaController)
        }
    }

    /**
     * A value of -1 means no position is saved; it is set in onPause and cleared in onResume.
     */
    private var savedPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        // Called before super so the window is drawn edge to edge behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matisse_video_view)
        // The callback is created enabled and only finishes, so back always closes the player.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
        videoView.setOnPreparedListener(onPreparedListener)
        videoView.setVideoURI(mediaResource.uri)
        // Called right after setVideoURI; playback begins once the player has prepared the uri.
        videoView.start()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        // The listener is detached and the view suspended after super, which releases the view's
        // player when the activity ends.
        videoView.setOnPreparedListener(null)
        videoView.suspend()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        // Read before super.onPause, while the player still reports its live position.
        savedPosition = videoView.currentPosition
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        // Only positive values are sought, so a pause at 0 ms or the -1 sentinel leaves playback
        // where it is.
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition)
        }
        // Reset so a stale position is never reused on a later resume.
        savedPosition = -1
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
