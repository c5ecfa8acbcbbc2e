/*
 * Shows a gift image with a light behind it that swings back and forth, in three stages: scale in,
 * hold, scale out. startAnim cancels any earlier run, starts the rotation and a 300 ms scale-in,
 * then posts animatorRunnable to start a 300 ms scale-out after 2000 ms. When the scale-out ends,
 * it stops the rotation, drops the scale-in set and invokes the caller's callback. Detaching from
 * the window cancels everything and hides the view.
 */
package com.baijiayun.liveshow.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.baijiayun.liveshow.ui.databinding.BjyShowGroupLayoutAwardBinding

/**
 * - @file : CustomerGiftView
 * - @brief : 自定义礼物view,用来显示普通礼物，效果类似于送花效果
 *
 */
class CustomerGiftView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding: BjyShowGroupLayoutAwardBinding

    private var scaleInAnimatorSet: AnimatorSet? = null
    private var scaleOutAnimatorSet: AnimatorSet? = null
    private var userName: String = ""
    private var rotationAnimator: ObjectAnimator? = null
    /**
     * Kept as a field so the same instance can be passed to removeCallbacks in cancelAnim and
     * destroyAnim.
     */
    private val animatorRunnable = Runnable { scaleOutAnimatorSet?.start() }


    init {
        mBinding = BjyShowGroupLayoutAwardBinding.inflate(LayoutInflater.from(context), this)
        // FrameLayout normally skips its own drawing. This enables it, so the invalidate in
        // setUserName leads to a redraw.
        setWillNotDraw(false)
    }


    fun setUserName(userName: String) {
        this.userName = userName
        invalidate()
    }

    fun setImageResource(int: Int) {
        mBinding.ivGift.setImageResource(int)
    }

    /**
     * Glide loads the url asynchronously into ivGift.
     */
    fun loadImage(url: String) {
        Glide.with(context)
                .load(url)
                .into(mBinding.ivGift)
    }

    fun startAnim(callback: () -> Unit) {
        // Removes the pending scale-out post and stops the earlier animators before new ones
        // replace their references.
        cancelAnim()
        //下面是动画的设置
        rotationAnimator = ObjectAnimator.ofFloat(mBinding.ivLight, "rotation", 0f, 360f).apply {
            duration = 2600
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
        }.also { it.start() }

        scaleInAnimatorSet = AnimatorSet()
        // Scales the whole view on both axes together, from 0 through 0.8 to 1, decelerating over
        // 300 ms.
        val scaleXAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleX", 0f, 0.8f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleY", 0f, 0.8f, 1.0f)
        scaleInAnimatorSet?.apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            playTogether(scaleXAnimator, scaleYAnimator)
        }?.start()

        //在最后消失
        scaleOutAnimatorSet = AnimatorSet()
        scaleOutAnimatorSet?.apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        val scaleXAnimator2 = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleX", 1.0f, 0f)
        val scaleYAnimator2 = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleY", 1.0f, 0f)
        scaleOutAnimatorSet?.play(scaleXAnimator2)
                ?.with(scaleYAnimator2)
        // The cleanup and callback run when the scale-out ends. The scale-out set itself stays
        // referenced until the next cancelAnim or destroyAnim.
        scaleOutAnimatorSet?.addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        rotationAnimator?.cancel()
                        rotationAnimator = null
                        scaleInAnimatorSet?.cancel()
                        scaleInAnimatorSet?.removeAllListeners()
                        scaleInAnimatorSet = null
                        callback.invoke()
                    }
                }
        )
        // Timeline: the scale-in finishes at 300 ms, the scale-out starts at 2000 ms, and the
        // callback runs at about 2300 ms after startAnim.
        postDelayed(animatorRunnable, 2000)
    }

    private fun cancelAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleInAnimatorSet?.cancel()
        rotationAnimator?.cancel()
        removeCallbacks(animatorRunnable)
    }

    /**
     * Unlike cancelAnim, also removes listeners, clears all references and sets the view to GONE.
     */
    private fun destroyAnim() {
        scaleOutAnimatorSet?.cancel()
        scaleOutAnimatorSet?.removeAllListeners()
        scaleOutAnimatorSet = null
        scaleInAnimatorSet?.cancel()
        scaleInAnimatorSet?.removeAllListeners()
        scaleInAnimatorSet = null
        rotationAnimator?.cancel()
        rotationAnimator?.removeAllListeners()
        rotationAnimator = null
        removeCallbacks(animatorRunnable)
        visibility = View.GONE
    }

    /**
     * Stops the delayed post and the endlessly repeating rotation once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAnim()
    }
}
