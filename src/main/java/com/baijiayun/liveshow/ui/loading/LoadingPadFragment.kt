/*
 * Shows a full-screen loading cover while the live room launches. A progress bar animates toward
 * each reported launch step, a back button finishes the host activity, and a tech-support line is
 * shown or hidden. onCreateView creates the binding that init and onLaunchSteps read, so both
 * depend on it having run first. The support line is first set from a global SDK flag, then
 * overridden at step 2 by the room's partner configuration.
 */
package com.baijiayun.liveshow.ui.loading

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowFragmentLoadingPadBinding
import com.baijiayun.liveuibase.base.BasePadFragment

class LoadingPadFragment : BasePadFragment(){
    private var animator:ObjectAnimator?= null

    private lateinit var progressBar: ProgressBar

    private lateinit var mBinding: BjyShowFragmentLoadingPadBinding

    override fun getLayoutId() = R.layout.bjy_show_fragment_loading_pad

    companion object {
        fun newInstance(): LoadingPadFragment {
            return LoadingPadFragment()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun init(view: View) {
        super.init(view)
        progressBar = view.findViewById(R.id.fragment_loading_pb)
        // Returning true consumes every touch, so taps on the cover never reach the views beneath
        // it.
        view.setOnTouchListener { v, event -> true }
        mBinding.fragmentLoadingBack.setOnClickListener {
            activity?.finish()
        }
        mBinding.tvFragmentLoadingTechSupport.visibility = if (showTechSupport()) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = BjyShowFragmentLoadingPadBinding.inflate(layoutInflater)
        return mBinding.root
    }


    fun onLaunchSteps(step: Int, totalSteps: Int) {
        val from = progressBar.progress
        // This is an integer percentage: step 1 of 3 gives 33, and totalSteps must not be zero.
        val to = step * 100 / totalSteps
        // A running animation is cancelled so two animators never drive progress at once; the new
        // one starts from the bar's current value.
        animator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        animator = ObjectAnimator.ofInt(progressBar, "progress", *intArrayOf(from, to))
        animator?.let {
            it.duration = 400
            it.interpolator = AccelerateDecelerateInterpolator()
            it.start()
        }
        // 加载到第二个阶段时根据合作方配置决定是否显示技术支持文字
        if (step == 2) {
            // If there is no partner config, the value falls back to 1, which hides the line; only
            // 0 shows it.
            val showTechSupport = routerViewModel.liveRoom.partnerConfig?.hideBJYSupportMessage ?: 1
            mBinding.tvFragmentLoadingTechSupport.visibility = if (showTechSupport == 0) View.VISIBLE else View.GONE
        }
    }

    fun showTechSupport() = LiveSDK.SHOW_LIVE_SHOW_TECH_SUPPORT

}
