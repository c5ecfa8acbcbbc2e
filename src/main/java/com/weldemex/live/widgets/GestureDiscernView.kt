/*
 * An invisible touch layer that turns taps and drags into callbacks. Single and double taps invoke
 * actions. A vertical drag on the left half sets the window brightness, a vertical drag on the
 * right half sets the music volume, and a horizontal drag reports a seek offset. onDown resets the
 * mode and snapshots the volume and brightness. The first onScroll picks the mode, and later
 * scrolls compute from the snapshot and the distance to the down event. onTouchEvent sends the
 * final seek value on ACTION_UP before handing each event to the detector.
 */
package com.weldemex.live.widgets

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class GestureDiscernView : View {

    var singleTapAction: (() -> Unit)? = null
    var doubleTapAction: (() -> Unit)? = null

    /**
     * Receives a 0 to 100 percent, and true for volume or false for brightness.
     */
    var levelChangeListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Receives a signed offset, positive for a rightward drag, with false while the finger moves
     * and true once it lifts.
     */
    var seekListener: ((Int, Boolean) -> Unit)? = null

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Reset by every onDown and set by the first onScroll, so one drag cannot switch between seek,
     * volume and brightness partway through.
     */
    private var gestureMode: Int = GESTURE_MODE_UNKNOWN
    private val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

    /**
     * Snapshots from onDown: offsets are added to these starting values, not to the current level,
     * because onScroll measures distance from the down event.
     */
    private var startVolume: Int = 0
    private var startBrightness: Float = 1f
    private var seekProgress: Int = 0

    private val window: Window
    private val gestureDetector: GestureDetector

    constructor(context: Context?) : super(context)

    /**
     * Runs for every constructor, so a non-Activity context throws ClassCastException here.
     */
    init {
        window = (context as Activity).window
        gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    singleTapAction?.invoke()
                    return true
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // every gesture mode needs the down event
                    e1!!
                    when (gestureMode) {
                        // distanceX and distanceY are deltas since the previous scroll. Seek wins
                        // only when horizontal exceeds vertical by more than 1 pixel: 5 against 3
                        // picks seek, and 3 against 3 falls through to the half of the screen the
                        // drag started in. This first scroll only picks the mode and changes
                        // nothing.
                        GESTURE_MODE_UNKNOWN -> {
                            if (abs(distanceX) - abs(distanceY) > 1) {
                                gestureMode = GESTURE_MODE_SEEK
                            } else {
                                if (e1!!.x < width / 2) {
                                    gestureMode = GESTURE_MODE_BRIGHTNESS
                                } else {
                                    gestureMode = GESTURE_MODE_AUDIO
                                }
                            }
                        }
                        GESTURE_MODE_AUDIO -> {
                            // Pixels per volume step. With height 1500 and maxVolume 15, offset is
                            // 100, so dragging up 250 px from a start of 7 gives 7 + 2.5,
                            // truncated to 9 and clamped to 0..maxVolume.
                            val offset: Int = height / maxVolume
                            val y: Float = (e1!!.y - e2!!.y) / offset
                            val value: Int = min(max((startVolume + y).toInt(), 0), maxVolume)
                            audioManager.setStreamVolume(
                                AudioManager.STREAM_MUSIC,
                                value,
                                AudioManager.FLAG_SHOW_UI
                            )
                            // For example, 9 of 15 reports 60.
                            val progress = (value / maxVolume.toFloat() * 100).toInt()
                            levelChangeListener?.invoke(progress, true)
                        }
                        GESTURE_MODE_BRIGHTNESS -> {
                            // A full-height upward drag adds 1.0, so a start of 0.4 plus a
                            // half-height drag up gives 0.9, clamped to 0..1.
                            var value = (e1!!.y - e2!!.y) / height + startBrightness
                            value = min(max(value, 0f), 1f)
                            // Reassigning window.attributes makes the window apply the new
                            // brightness.
                            val lp: WindowManager.LayoutParams = window.attributes
                            lp.screenBrightness = value
                            window.attributes = lp
                            levelChangeListener?.invoke((value * 100).toInt(), false)
                        }
                        GESTURE_MODE_SEEK -> {
                            //拖动进度
                            seekProgress = (((e2!!.x - e1!!.x) / width.toFloat()) * 120).toInt()
                            seekListener?.invoke(seekProgress, false)
                        }
                    }
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    doubleTapAction?.invoke()
                    return true
                }

                override fun onDown(e: MotionEvent): Boolean {
                    gestureMode = GESTURE_MODE_UNKNOWN
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    // -1 means the window follows the system brightness, so the start is read from
                    // the system 0..255 setting instead; 128 gives about 0.5.
                    startBrightness = window.attributes.screenBrightness
                    if (startBrightness == -1f) {
                        val intBrightness: Int = Settings.System.getInt(
                            context.contentResolver,
                            Settings.System.SCREEN_BRIGHTNESS,
                            DEFAULT_BRIGHTNESS
                        )
                        startBrightness = intBrightness / DEFAULT_BRIGHTNESS.toFloat()
                    }
                    // Cleared so a gesture that never seeks cannot resend an old value when the
                    // finger lifts.
                    seekProgress = 0
                    return true
                }
            })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                // A seek that nets to zero sends no final report.
                if (gestureMode == GESTURE_MODE_SEEK && seekProgress != 0) {
                    seekListener?.invoke(seekProgress, true)
                }
            }
        }

        // Every event, ACTION_UP included, still reaches the detector so taps and scrolls are
        // recognised; onDown returning true keeps the rest of the gesture coming.
        return gestureDetector.onTouchEvent(event)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Replaces all four callbacks at once, and a null argument clears that callback.
     */
    fun setCallbacks(
        singleTapAction: (() -> Unit)?,
        doubleTapAction: (() -> Unit)?,
        levelChangeListener: ((Int, Boolean) -> Unit)?,
        seekListener: ((Int, Boolean) -> Unit)?
    ) {
        this.singleTapAction = singleTapAction
        this.doubleTapAction = doubleTapAction
        this.levelChangeListener = levelChangeListener
        this.seekListener = seekListener
    }

    companion object {
        private const val GESTURE_MODE_UNKNOWN = 0
        private const val GESTURE_MODE_AUDIO = 1
        private const val GESTURE_MODE_BRIGHTNESS = 2
        private const val GESTURE_MODE_SEEK = 3

        private const val DEFAULT_BRIGHTNESS = 255
    }

}
