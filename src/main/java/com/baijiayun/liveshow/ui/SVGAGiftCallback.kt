/*
 * Runs when a gift animation finishes. It removes the animation view from the effects container,
 * skipping this if the container is null, then tells the view model the animation ended. Pause,
 * repeat and step events are ignored.
 */
package com.baijiayun.liveshow.ui

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

class SVGAGiftCallback(
        private val activity: LiveShowActivity,
        private val svgaImageView: SVGAImageView
) : SVGACallback {
    override fun onFinished() {
        activity.mBinding.dynamicGiftEffectsContainer?.removeView(svgaImageView)
        activity.liveShowRoomViewModel.giftAnimationEnd()
    }


    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}
