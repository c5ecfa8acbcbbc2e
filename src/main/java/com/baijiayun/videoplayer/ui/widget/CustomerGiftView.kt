/*
 * Shows an award popup built from an inflated layout that holds a gift image and a light image.
 * startAnim scales the view in from zero while the light rotates back and forth. After 2000 ms a
 * posted runnable scales the view back to zero, and when that shrink ends it stops the rotation.
 * Detaching the view releases every animator and hides the view.
 */
package com.baijiayun.videoplayer.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.baijiayun.videoplayer.ui.R
import com.baijiayun.videoplayer.ui.databinding.BjyPbLayoutAwardBinding

class CustomerGiftView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
  private lateinit var binding: BjyPbLayoutAwardBinding
  private var scaleInAnimatorSet: AnimatorSet? = null
  private var scaleOutAnimatorSet: AnimatorSet? = null
  private var rotationAnimator: ObjectAnimator? = null
  private var userName: String = ""
  /**
   * Posted by startAnim with a 2000 ms delay, it shrinks the view from full size to 0 over 300 ms.
   * Its end listener then cancels the endless rotation and drops the scale-in set. The view is
   * left at scale 0 and not set to GONE.
   */
  private val animtorRunnable = Runnable {
    //缩小动画
    val scaleXAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleX", 1f, 0f)
    val scaleYAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleY", 1f, 0f)
    val duration = 300
    scaleOutAnimatorSet = AnimatorSet().apply {
      setDuration(duration.toLong())
      setInterpolator(DecelerateInterpolator())
      play(scaleXAnimator).with(scaleYAnimator)
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          super.onAnimationEnd(animation)
          rotationAnimator?.cancel()
          rotationAnimator = null
          scaleInAnimatorSet?.cancel()
          scaleInAnimatorSet?.removeAllListeners()
          scaleInAnimatorSet = null
        }
      })
      start()
    }
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.bjy_pb_layout_award, this)
    binding = BjyPbLayoutAwardBinding.bind(this)
    // A ViewGroup skips its own drawing by default, so this lets invalidate lead to a draw pass.
    setWillNotDraw(false)
  }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

  /**
   * Cancelling the scale-out set first fires its end listener, which already cancels and clears
   * the rotation and scale-in animators if they exist. References to the other animators are kept,
   * and startAnim replaces them.
   */
  private fun cancelAnim() {
    scaleOutAnimatorSet?.cancel()
    scaleInAnimatorSet?.cancel()
    rotationAnimator?.cancel()
    removeCallbacks(animtorRunnable)
  }

  /**
   * Unlike cancelAnim, this also removes listeners, nulls every animator and hides the view.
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
    removeCallbacks(animtorRunnable)
    visibility = View.GONE
  }

  /**
   * Releases the animators and the pending shrink so nothing keeps running after detach.
   */
  public override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    destroyAnim()
  }

  fun setImageResource(resId: Int) {
    binding.ivGift.setImageResource(resId)
  }

  fun setUserName(userName: String) {
    this.userName = userName
    invalidate()
  }

  /**
   * 开启动画
   */
  fun startAnim() {
    // Without this, a second call would stack another delayed shrink and leave the old rotation
    // running.
    cancelAnim()
    //底光动画
    rotationAnimator = ObjectAnimator.ofFloat(binding.ivLight, "rotation", 0f, 360f)
    rotationAnimator?.let {
      val duration: Long = 2600
      it.setDuration(duration)
      it.setRepeatCount(ValueAnimator.INFINITE)
      it.setRepeatMode(ValueAnimator.REVERSE)
      it.start()
    }
    //放大动画
    scaleInAnimatorSet = AnimatorSet()
    // Keyframes 0, 0.8 and 1 spread over 300 ms with deceleration give the pop-in.
    val scaleXAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleX", 0f, 0.8f, 1f)
    val scaleYAnimator = ObjectAnimator.ofFloat(this@CustomerGiftView, "scaleY", 0f, 0.8f, 1f)
    scaleInAnimatorSet?.let {
      val duration = 300
      it.setDuration(duration.toLong())
      it.setInterpolator(DecelerateInterpolator())
      it.playTogether(scaleXAnimator, scaleYAnimator)
      it.start()
    }
    // The timeline runs pop-in for 0–300 ms, holds, then shrinks from 2000 to 2300 ms after the
    // call.
    postDelayed(animtorRunnable, 2000)
  }
}
