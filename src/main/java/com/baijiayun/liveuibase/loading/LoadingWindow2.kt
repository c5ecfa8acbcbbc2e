/*
 * Shows a loading screen whose progress bar animates from step to step. On step 2 it takes its
 * background, logo and progress colors from the live room's partner config, which it reads from
 * the activity's RouterViewModel. The view is inflated once, lazily. Its binding is recreated
 * whenever the view attaches to a window, and dropped, with any running animation cancelled, when
 * it detaches. The device check goes straight on to entering the room, and the error and success
 * callbacks do nothing.
 */
package com.baijiayun.liveuibase.loading

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.bjyutils.log.LPLogger
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPError
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyBaseFragmentLoading2Binding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

class LoadingWindow2(private val activity: FragmentActivity) : ILoadingWindow {
    private var _binding: BjyBaseFragmentLoading2Binding? = null
    /**
     * Throws if read after a detach and before the next attach, so onLaunchSteps must be called
     * only while a binding is set.
     */
    private val binding get() = _binding!!
    private val rootView: View by lazy { LayoutInflater.from(activity).inflate(R.layout.bjy_base_fragment_loading2, null) }

    /**
     * Scoped to the activity, so the provider hands back the same RouterViewModel to every caller
     * that uses this activity.
     */
    private val routerViewModel: RouterViewModel by lazy {
        ViewModelProvider(activity, BaseViewModelFactory { RouterViewModel() }).get(RouterViewModel::class.java)
    }

    private var animator: ObjectAnimator? = null

    init {
        // Binds at once so onLaunchSteps can work before the view is first attached.
        _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                _binding = BjyBaseFragmentLoading2Binding.bind(rootView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                _binding = null
                animator?.cancel()
            }

        })
    }

    /**
     * No check is made; the room is entered right away.
     */
    override fun checkDevice(enterRoom: () -> Unit) {
        enterRoom()
    }

    override fun getView(): View = rootView

    override fun onLaunchSteps(step: Int, total: Int) {
        val initProgress = binding.windowLoadingProgressbar.progress
        // Integer percent, truncated: step 3 of 4 gives 75, step 1 of 3 gives 33. The total must
        // be nonzero, or the division throws.
        val toProgress = step * 100 / total
        // The new animation starts from the bar's current progress, read above, so cancelling the
        // old one avoids a jump.
        if (animator?.isRunning == true) animator?.cancel()
        binding.windowLoadingProgressbar
        animator = ObjectAnimator.ofInt(binding.windowLoadingProgressbar, "progress", initProgress, toProgress)
        animator?.duration = 200
        animator?.interpolator = AccelerateInterpolator()
        animator?.start()
        LPLogger.d("loadingWindow", "onLaunchSteps: 百分比=" + step)
        // Branding needs both an initialized room and a partner config, and it is applied only
        // when the step equals 2.
        if (routerViewModel.isLiveRoomInitialized) {
            if (routerViewModel.liveRoom.partnerConfig != null) {
                if (step == 2) {
                    val loadingCustomIconUrl = routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingCustomIconUrl
                    // Loads the background image when the URL is non-empty; otherwise the view
                    // gets the dark loading color.
                    if (!TextUtils.isEmpty(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl)) {
                        Glide.with(activity)
                            .load(routerViewModel.liveRoom.partnerConfig.smallCourseLogo.loadingBgUrl)
                            .into(binding.windowLoadingBgIv)
                    } else {
                        binding.windowLoadingBgIv.setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.bjy_base_dark_loading_window_bg
                            )
                        )
                    }

                    // The bundled blue logo is shown both when the URL is empty and, through
                    // Glide's error drawable, when loading fails.
                    if (!TextUtils.isEmpty(loadingCustomIconUrl)) {
                        Glide.with(activity).load(loadingCustomIconUrl)
                            .apply(RequestOptions().error(R.drawable.base_ic_vector_logo_blue))
                            .into(binding.windowLoadingLogoIv)
                    } else {
                        binding.windowLoadingLogoIv
                            .setImageResource(R.drawable.base_ic_vector_logo_blue)
                    }
                    LPLogger.d(
                        "LPLaunchListener",
                        "onLaunchSteps: text color=" + routerViewModel.liveRoom.partnerConfig.progressTextColor
                            + ".....bar color=" + routerViewModel.liveRoom.partnerConfig.progressBarColor + "....step=" + step
                    )
                    // Text and bar colors come straight from the partner config.
                    binding.windowLoadingProgressbar.setDescColor(routerViewModel.liveRoom.partnerConfig.progressTextColor)
                    binding.windowLoadingProgressbar.setProgressBarColor(
                        routerViewModel.liveRoom.partnerConfig.progressBarColor
                    )
                }
            }
        }


    }

    /**
     * Launch errors and success leave this window unchanged.
     */
    override fun onLaunchError(error: LPError) {

    }

    override fun onLaunchSuccess(liveRoom: LiveRoom?) {
    }
}
