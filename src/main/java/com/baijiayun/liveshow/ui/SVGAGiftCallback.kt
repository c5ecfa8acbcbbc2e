package com.baijiayun.liveshow.ui

import bo.c_2
import com.opensource.svgaplayer.SVGAImageView

class SVGAGiftCallback(
        private val activity: LiveShowActivity,
        private val svgaImageView: SVGAImageView
) : c_2 {
    /**
     * The container may be null, in which case the removal is skipped. The view model hears of the
     * end either way.
     */
    override fun onFinished() {
        activity.mBinding.dynamicGiftEffectsContainer?.removeView(svgaImageView)
        activity.liveShowRoomViewModel.giftAnimationEnd()
    }


    fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}
