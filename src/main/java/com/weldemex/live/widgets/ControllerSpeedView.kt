/*
 * Panel of four playback speeds: 1, 1.25, 1.5 and 2. Tapping the panel's own background hides it.
 * setSpeedSelectListener wires each option so that a click first resets all four labels to white,
 * then reports the speed, then marks the chosen label with the highlight colour. After any option
 * click, exactly one label is highlighted. Choosing a speed does not hide the panel by itself.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldemex.commonlib.R
import databinding.ControllerSpeedBinding

class ControllerSpeedView : ConstraintLayout {
    private var binding: ControllerSpeedBinding

    constructor(context: Context) : super(context) {
        // attachToParent is true, so the inflated layout becomes this view's children.
        binding = ControllerSpeedBinding.inflate(LayoutInflater.from(getContext()), this, true)
        // This listener is on the container, so it fires for taps outside the option views, which
        // have their own click listeners.
        setOnClickListener {
            visibility = GONE
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ControllerSpeedBinding.inflate(LayoutInflater.from(getContext()), this, true)
        setOnClickListener {
            visibility = GONE
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        binding = ControllerSpeedBinding.inflate(LayoutInflater.from(getContext()), this, true)
        setOnClickListener {
            visibility = GONE
        }
    }

    /**
     * Calling this again replaces the previous listeners on all four options.
     */
    fun setSpeedSelectListener(speedSelected: (Float) -> Unit) {
        binding.speedNormal.setOnClickListener {
            resetSpeedColors()
            speedSelected(1f)
            binding.speedNormal.setTextColor(resources.getColor(R.color.color_0DD280))
        }

        binding.speed125.setOnClickListener {
            resetSpeedColors()
            speedSelected(1.25f)
            binding.speed125.setTextColor(resources.getColor(R.color.color_0DD280))
        }

        binding.speed15.setOnClickListener {
            resetSpeedColors()
            speedSelected(1.5f)
            binding.speed15.setTextColor(resources.getColor(R.color.color_0DD280))
        }

        binding.speed2.setOnClickListener {
            resetSpeedColors()
            speedSelected(2f)
            binding.speed2.setTextColor(resources.getColor(R.color.color_0DD280))
        }
    }

    /**
     * White is the unselected colour, and every option is reset to it before one is highlighted.
     */
    private fun resetSpeedColors() {
        val defaultColor = resources.getColor(R.color.white)
        binding.speedNormal.setTextColor(defaultColor)
        binding.speed125.setTextColor(defaultColor)
        binding.speed15.setTextColor(defaultColor)
        binding.speed2.setTextColor(defaultColor)
    }
}
