/*
 * A speaker tile that hosts a camera view in its video container and overlays mic, camera and
 * video buttons. setControls records whether the controls may be shown and attaches their click
 * handlers. setMicCameraState swaps button icons and the camera-off cover. On orientation changes,
 * portrait restores the button visibility from the recorded flag and landscape hides every control
 * except the video button; each branch also sets the video button's padding.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import com.weldemex.live.R
import app.binding.SpeakerViewBinding
import util.ScreenUtils

class SpeakerView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    private val bindingLazy = lazy { SpeakerViewBinding.inflate(LayoutInflater.from(context), this) }
    private val binding: SpeakerViewBinding by bindingLazy
    /**
     * This flag is kept separately because landscape hides the buttons; portrait reads it to
     * decide whether to show them again.
     */
    private var controlsVisible: Boolean = false

    fun setControls(
        visible: Boolean,
        powerListener: OnClickListener? = null,
        cameraListener: OnClickListener? = null,
        videoListener: OnClickListener? = null
    ) {
        controlsVisible = visible
        binding.run {
            val targetVisibility = if (visible) VISIBLE else GONE
            cameraButton.visibility = targetVisibility
            micButton.visibility = targetVisibility
            videoButton.visibility = targetVisibility
            controlsBackground.visibility = targetVisibility

            // Listeners are attached even when the buttons are hidden. A null argument clears any
            // handler set before.
            micButton.setOnClickListener(powerListener)
            cameraButton.setOnClickListener(cameraListener)
            videoButton.setOnClickListener(videoListener)
        }
    }

    fun setMicCameraState(micOn: Boolean, cameraOn: Boolean) {
        binding.micButton.setImageResource(if (micOn) R.mipmap.ic_mic_btn_normal else R.mipmap.ic_mic_btn_disable)
        binding.cameraButton.setImageResource (
            if (cameraOn) {
                // The camera-off cover is toggled while the icon argument is evaluated, so it
                // changes before setImageResource runs.
                binding.cameraOffView.visibility = GONE
                R.mipmap.ic_camera_btn_normal
            } else {
                binding.cameraOffView.visibility = VISIBLE
                R.mipmap.ic_camera_btn_disable
            }
        )
    }

    /**
     * In portrait, visibility comes from the last setControls call. For example, after
     * setControls(false, ...) the buttons stay hidden after rotating back.
     */
    fun updateForOrientation(isPortrait: Boolean) {
        if (isPortrait) {
            val targetVisibility = if (controlsVisible) VISIBLE else GONE
            binding.cameraButton.visibility = targetVisibility
            binding.micButton.visibility = targetVisibility
            binding.videoButton.visibility = targetVisibility
            binding.controlsBackground.visibility = targetVisibility

            val padding = ScreenUtils.dpToPxInt(8)
            binding.videoButton.setPadding(padding)
        } else {
            binding.cameraButton.visibility = GONE
            binding.micButton.visibility = GONE
            binding.controlsBackground.visibility = GONE

            val padding = ScreenUtils.dpToPxInt(7)
            binding.videoButton.setPadding(padding)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateForOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * The camera view is added to the video container without clearing it first, and it takes
     * default layout params.
     */
    fun setVideoView(cameraView: View) {
        ScreenUtils.removeFromParent(cameraView)
        binding.videoContainer.addView(cameraView)
    }
}
