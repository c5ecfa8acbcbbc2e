/*
 * Bottom control bar for playback and speaker media. The host wires the play, seek, mic, camera,
 * video-switch and full-screen buttons through setter methods, and pushes playback position in
 * through updateProgress. The seek listener wraps the caller's listener and sets isTrackingTouch
 * while the user drags. updateProgress does nothing while that flag is set, so a position push
 * cannot move the thumb away from the user's finger. When the drag ends, the bar resyncs to where
 * it was released.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldemex.live.R
import app.binding.ControllerBottomBarBinding
import utils.dpToPxFloat
import utils.formatTime

class ControllerBottomBar : ConstraintLayout {
    private var binding: ControllerBottomBarBinding
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    private var isTrackingTouch = false

    constructor(context: Context) : super(context) {
        binding = ControllerBottomBarBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ControllerBottomBarBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        binding = ControllerBottomBarBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    fun setMediaClickListeners(
        audioClickListener: OnClickListener,
        videoClickListener: OnClickListener
    ) {
        binding.speakerAudio.setOnClickListener(audioClickListener)
        binding.speakerVideo.setOnClickListener(videoClickListener)
    }

    fun setPlayerListeners(
        doPlayOrPause: () -> Unit,
        seekBarChangeListener: SeekBar.OnSeekBarChangeListener
    ) {
        binding.playStatus.setOnClickListener {
            doPlayOrPause()
        }
        binding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // While the user drags, the time labels follow the thumb; for changes not made by
                // the user, updateProgress has already set the labels.
                if(fromUser) {
                    binding.nowTime.text = formatTime(seekBar.progress)
                    binding.totalTime.text = formatTime(seekBar.max)
                }
                seekBarChangeListener.onProgressChanged(seekBar, progress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = true
                seekBarChangeListener.onStartTrackingTouch(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTrackingTouch = false
                // The flag is cleared before updateProgress so the call is not skipped, and the
                // labels match the release point before the caller's onStopTrackingTouch runs.
                updateProgress(seekBar.progress, seekBar.max)
                seekBarChangeListener.onStopTrackingTouch(seekBar)
            }
        })
    }

    fun setPlayPauseSelected(selected: Boolean) {
        binding.playStatus.isSelected = selected
    }

    fun setMicCameraState(micOn: Boolean, cameraOn: Boolean) {
        binding.speakerAudio.setImageResource(
            if (micOn) R.mipmap.ic_mic_btn_normal else R.mipmap.ic_mic_btn_disable
        )
        binding.speakerVideo.setImageResource(
            if (cameraOn) R.mipmap.ic_camera_btn_normal else R.mipmap.ic_camera_btn_disable
        )
    }

    fun updateProgress(progress: Int, max: Int) {
        if (!isTrackingTouch) {
            binding.nowTime.text = formatTime(progress)
            binding.totalTime.text = formatTime(max)
            // max is set before progress because the seek bar clamps progress to its current max;
            // with an old max of 100, setting progress 250 first would leave it at 100 before max
            // became 300.
            binding.progressBar.max = max
            binding.progressBar.progress = progress
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than portrait, including undefined, gets the wider 15 dp right
        // padding.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                setPadding(0, 0, dpToPxFloat(7.5f).toInt(), 0)
            }
            else -> {
                setPadding(0, 0, dpToPxFloat(15f).toInt(), 0)
            }
        }
    }

    /**
     * A null action still installs a click listener, so clicks on changeVideo just do nothing.
     */
    fun setChangeVideoListener(action: (() -> Unit)?) {
        binding.changeVideo.setOnClickListener {
            action?.invoke()
        }
    }


    fun setFullScreenListener(action: (() -> Unit)?) {
        binding.fullScreen.setOnClickListener {
            action?.invoke()
        }
    }

    /**
     * In a live room the videoController group is hidden; otherwise it is shown.
     */
    fun setIsLiveRoom(isLiveRoom: Boolean) {
        if (isLiveRoom) {
            binding.videoController.visibility = GONE
        } else {
            binding.videoController.visibility = VISIBLE
        }
    }

    /**
     * Takes a View visibility constant and applies it to the mic and camera buttons together.
     */
    fun setSpeakerControllerVisibility(visibility: Int) {
        binding.speakerAudio.visibility = visibility
        binding.speakerVideo.visibility = visibility
    }
}
