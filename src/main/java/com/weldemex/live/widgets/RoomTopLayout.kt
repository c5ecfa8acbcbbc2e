/*
 * A player overlay built from one inflated binding: top bar, bottom bar, speed picker, gesture
 * layer, danmaku panel and containers for courseware and tips. Bar and gesture events come in,
 * become UI changes, and go out through playPauseAction, seekListener and speedListener once
 * setPlayerCallbacks has stored them. Controls auto-hide through a single posted runnable that
 * each show reschedules and each hide or detach cancels. The toggle, fade and seek-gesture logic
 * all read shared state: controlsShown, classStarted, and the progress values last passed to
 * updateProgress.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.RoomTopLayoutBinding
import kotlin.math.max
import kotlin.math.min
import util.ScreenUtils

class RoomTopLayout : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * The layout is inflated straight into this view. Because the init block below reads binding,
     * inflation happens during construction.
     */
    private val bindingLazy = lazy { RoomTopLayoutBinding.inflate(LayoutInflater.from(context), this) }
    private val binding: RoomTopLayoutBinding by bindingLazy

    /**
     * The flag is reset here so that the next toggleControls call shows the controls instead of
     * hiding them again.
     */
    private val hideControlsRunnable = Runnable {
        controlsShown = false
        hideControls()
    }

    fun isSubPanelShown() = binding.danmakuView.isShown
    private var playPauseAction: (() -> Unit)? = null

    private var seekListener: ((Int) -> Unit)? = null
    private var speedListener: ((Float) -> Unit)? = null

    private var controlsShown = false
    /**
     * While false, the bottom bar is never faded in, and hideControls leaves the top bar visible.
     */
    private var classStarted = false

    init {
        binding.roomTopBar.setDanmuSwitcherOnCheckedListener { onDanmakuSwitcherChecked(it) }
        binding.roomTopBar.setShowSpeedListener { onShowSpeedClicked() }
        binding.speedView.setSpeedSelectListener { onSpeedSelected(it) }
        // The first callback only toggles the controls and the second runs the host's play/pause
        // action. The last two receive a delta plus a flag that marks the gesture as finished.
        binding.gestureLayout.setCallbacks(
            { onPlayPauseClicked() },
            { invokePlayPauseAction() },
            { delta, same -> onVolumeChanged(delta, same) },
            { delta, same -> onSeekProgressChanged(delta, same) }
        )
    }

    private fun onDanmakuSwitcherChecked(checked: Boolean) {
        setPanelVisible(checked)
    }

    private fun onShowSpeedClicked() {
        binding.speedView.visibility = View.VISIBLE
    }

    /**
     * The speed goes to the host first; then the picker closes and the top bar shows the value as
     * text, for example "1.5".
     */
    private fun onSpeedSelected(speed: Float) {
        speedListener?.invoke(speed)
        binding.speedView.visibility = View.GONE
        binding.roomTopBar.setSpeed(speed.toString())
    }

    private fun onPlayPauseClicked() {
        toggleControls()
    }

    private fun invokePlayPauseAction() {
        playPauseAction?.invoke()
    }

    private fun onVolumeChanged(delta: Int, ended: Boolean) {
        binding.gestureTipsView.showIconAndPercent(ended, delta)
    }

    /**
     * Both values are cached from updateProgress so that seek gestures can compute a target
     * without asking the player.
     */
    private var currentProgress: Int = 0
    private var maxProgress: Int = 0

    private fun onSeekProgressChanged(delta: Int, ended: Boolean) {
        // No total is known yet (updateProgress has not been called, or it passed 0), so the
        // gesture is ignored.
        if (maxProgress <= 0) return
        // The target is clamped to 0..maxProgress. With current 100 and max 300, a delta of -150
        // gives 0 and a delta of 250 gives 300.
        val targetProgress = max(0, min(currentProgress + delta, maxProgress))
        val right = delta < 0
        binding.gestureTipsView.showProgress(right, targetProgress, maxProgress)
        // While the gesture is still moving, only the tip is updated. The real seek and the cached
        // progress change only once the gesture ends.
        if (ended) {
            updateProgress(targetProgress, maxProgress)
            seekListener?.invoke(targetProgress)
        }
    }

    private fun invokeBackListener(backListener: (() -> Unit)?) = backListener?.invoke()
    private fun invokeFullScreenListener(fullScreenListener: (() -> Unit)?) = fullScreenListener?.invoke()
    private fun invokeChangeVideoListener(changeVideoListener: (() -> Unit)?) = changeVideoListener?.invoke()

    fun setControlListeners(
        backListener: (() -> Unit)?,
        fullScreenListener: (() -> Unit)?,
        changeVideoListener: (() -> Unit)?
    ) {
        // Each listener may be null; the wrappers then make the tap do nothing.
        binding.roomTopBar.setOnBackListener { invokeBackListener(backListener) }
        binding.roomBottomBar.setFullScreenListener { invokeFullScreenListener(fullScreenListener) }
        binding.roomBottomBar.setChangeVideoListener { invokeChangeVideoListener(changeVideoListener) }
    }

    fun setPlayerCallbacks(
        doPlayOrPause: () -> Unit,
        doSeek: (Int) -> Unit,
        doSpeed: (Float) -> Unit
    ) {
        playPauseAction = doPlayOrPause
        seekListener = doSeek
        speedListener = doSpeed
        // The same play/pause lambda serves the bottom bar button and the gesture layer, through
        // playPauseAction.
        binding.roomBottomBar.setPlayerListeners(doPlayOrPause, object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            // A duration of -1 keeps the controls up for as long as the thumb is being dragged.
            override fun onStartTrackingTouch(seekBar: SeekBar) = showControlsFor(-1)

            // Showing again restarts the normal auto-hide timeout before the seek is sent to the
            // host.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                showControls()
                doSeek(seekBar.progress)
            }
        })
    }

    private fun showControlsFor(duration: Long) {
        showControls(duration)
    }

    /**
     * Already-visible views are skipped, so repeated shows do not restart the 300 ms fade.
     */
    fun fadeIn(view: View) {
        if (view.visibility == View.VISIBLE) {
            return
        }
        view.visibility = View.VISIBLE
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 300
        view.startAnimation(animation)
    }

    /**
     * Views that are not visible are skipped, so a GONE or INVISIBLE view is never faded.
     */
    fun fadeOut(view: View) {
        if (view.visibility != View.VISIBLE) {
            return
        }
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 300
        view.startAnimation(animation)
        view.visibility = View.GONE
    }

    // A negative duration keeps the controls shown until they are hidden explicitly
    fun showControls(duration: Long = 5000) {
        fadeIn(binding.roomTopBar)
        if (classStarted) {
            fadeIn(binding.roomBottomBar)
        }
        // Any earlier pending hide is cancelled, so only the newest timeout applies; calling
        // showControls twice never hides early.
        removeCallbacks(hideControlsRunnable)
        if (duration >= 0) {
            postDelayed(hideControlsRunnable, duration)
        }
    }

    /**
     * The danmaku view's own show/hide and the explicit visibility change are both applied, so its
     * state and its layout visibility stay in step.
     */
    fun setPanelVisible(show: Boolean) {
        // When show is true, show() is run on the danmaku view; otherwise hide() is run.
        binding.danmakuView.takeIf { show }?.run {
            show()
        } ?: binding.danmakuView.run {
            hide()
        }
        binding.danmakuView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The flag is flipped before branching, so it always describes the state the controls are
     * being moved to.
     */
    fun toggleControls() {
        controlsShown = !controlsShown
        if (controlsShown) {
            showControls()
        } else {
            hideControls()
        }
    }

    /**
     * Before the class starts, the top bar is left visible and only the bottom bar fades out.
     */
    fun hideControls() {
        if (classStarted) {
            fadeOut(binding.roomTopBar)
        }
        fadeOut(binding.roomBottomBar)
        // The pending auto-hide is dropped because the controls are already hidden.
        removeCallbacks(hideControlsRunnable)
    }

    fun setBottomBarEnabled(enabled: Boolean) {
        binding.roomBottomBar.setPlayPauseSelected(enabled)
    }

    /**
     * The values are cached for the seek gesture and also forwarded to the bottom bar's own
     * display.
     */
    fun updateProgress(progress: Int, maxProgress: Int) {
        currentProgress = progress
        this.maxProgress = maxProgress
        binding.roomBottomBar.updateProgress(progress, maxProgress)
    }

    fun getControllerBottomBar() = binding.roomBottomBar

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The flag is set together with the show, so the first toggle after attaching hides the
        // controls.
        controlsShown = true
        showControls()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait always hides the danmaku panel. Landscape restores it from the top bar's
        // switch, so the user's choice survives rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPanelVisible(false)
        } else {
            setPanelVisible(binding.roomTopBar.isDanmuChecked())
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The pending hide is removed so the runnable does not run against a detached view.
        removeCallbacks(hideControlsRunnable)
    }

    /**
     * Changing the class status always shows the controls again. The started flag is stored before
     * showControls reads it, so the bottom bar appears as soon as the class starts.
     */
    fun setClassStatus(started: Boolean) {
        binding.notStartedView.isVisible = !started
        classStarted = started
        controlsShown = true
        showControls()
    }

    fun setDownloadBtnVisibility(visibility: Int) {
        binding.roomTopBar.setDownloadBtnVisibility(visibility)
    }

    fun setIsLiveRoom(isLiveRoom: Boolean) {
        binding.roomTopBar.setIsLiveRoom(isLiveRoom)
        binding.roomBottomBar.setIsLiveRoom(isLiveRoom)
        // Only the non-live case forces the not-started view away; the live case leaves it as
        // setClassStatus last set it.
        if (!isLiveRoom) {
            binding.notStartedView.visibility = View.GONE
        }
    }

    fun setTitle(title: String) {
        binding.roomTopBar.setTitle(title)
    }

    fun setVideoDownloadListener(videoDownloadListener: (() -> Unit)?) {
        binding.roomTopBar.setDownloadListener(videoDownloadListener)
    }

    fun showMessage(content: CharSequence) {
        binding.danmakuView.addDanmaku(content)
    }

    /**
     * The container holds exactly one courseware view, which fills it. Anything shown there before
     * is removed.
     */
    fun setCoursewareView(view: View) {
        binding.coursewareContainer.removeAllViews()
        binding.coursewareContainer.addView(
            ScreenUtils.removeFromParent(view),
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Earlier tips are cleared, so only the newest tips view is shown, with the caller's layout
     * params.
     */
    fun setTipsView(tipsView: View, lp: ViewGroup.LayoutParams) {
        binding.tipsContainer.run {
            removeAllViews()
            addView(tipsView, lp)
        }
    }

    /**
     * The loading view appears only if loading lasts past its one-second delay.
     */
    fun setLoadingState(loading: Boolean) {
        binding.loadingView.setLoading(loading)
    }
}
