/*
 * A top bar for a player screen that inflates its layout into itself and lets the host wire back,
 * speed, download and danmu-switch callbacks and set the title and speed text. setIsLiveRoom shows
 * or hides the download and speed controls together. onConfigurationChanged hides or shows the
 * switch and title and changes the right padding by orientation. danmuHidden is read only when
 * returning to landscape.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ControllerTopBarBinding
import util.ScreenUtils

class ControllerTopBar : ConstraintLayout {

    /**
     * Read only in onConfigurationChanged: when true, landscape leaves danmuSwitch at its current
     * visibility instead of showing it, while portrait hides it either way.
     */
    var danmuHidden = false

    /**
     * Initialised during construction for every constructor, so the setters below can be called as
     * soon as the view exists.
     */
    private val binding: ControllerTopBarBinding =
        ControllerTopBarBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Each setter installs a new click listener around the lambda, so passing null leaves the view
     * clickable but a click does nothing.
     */
    fun setOnBackListener(backClick: (() -> Unit)?) {
        binding.backButton.setOnClickListener {
            backClick?.invoke()
        }
    }

    fun setShowSpeedListener(speedClick: (() -> Unit)?) {
        binding.speedText.setOnClickListener {
            speedClick?.invoke()
        }
    }

    fun setSpeed(speed: String) {
        // Appends the X suffix, so "1.5" is shown as 1.5X.
        binding.speedText.text = "${speed}X"
    }

    fun isDanmuChecked() = binding.danmuSwitch.isChecked

    fun setDanmuSwitcherOnCheckedListener(listener: ((Boolean) -> Unit)?) {
        // Fires on every change of the checked state, including changes made by setChecked in
        // code.
        binding.danmuSwitch.setOnCheckedChangeListener { _, isChecked -> listener?.invoke(isChecked) }
    }

    fun setDownloadListener(downloadClick: (() -> Unit)?) {
        binding.downloadButton.setOnClickListener {
            downloadClick?.invoke()
        }
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setDownloadBtnVisibility(visibility: Int) {
        binding.downloadButton.visibility = visibility
    }

    /**
     * Overrides any earlier setDownloadBtnVisibility call: live rooms hide both the download and
     * speed controls, and other rooms show both.
     */
    fun setIsLiveRoom(isLiveRoom: Boolean) {
        if (isLiveRoom) {
            binding.downloadButton.visibility = View.GONE
            binding.speedText.visibility = GONE
        } else {
            binding.downloadButton.visibility = View.VISIBLE
            binding.speedText.visibility = VISIBLE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.danmuSwitch.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            // Portrait gets 7.5dp of right padding and landscape gets 15dp, both converted to
            // pixels through ScreenUtils.dp2px.
            setPadding(0, 0, ScreenUtils.dp2px(7.5f).toInt(), 0)
        } else {
            if (!danmuHidden) {
                binding.danmuSwitch.visibility = View.VISIBLE
            }
            binding.titleText.visibility = View.VISIBLE
            setPadding(0, 0, ScreenUtils.dp2px(15f).toInt(), 0)
        }
    }

}
