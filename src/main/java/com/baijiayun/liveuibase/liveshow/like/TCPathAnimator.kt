/*
 * Adds a heart view to a parent layout and floats it away by moving it along a path while it fades
 * and shrinks, then removes it. `start` sizes and anchors the view, then picks its path. The first
 * MAX_PATH_COUNTS calls build a new path through `createPath` and cache it by call number; later
 * calls reuse a random cached one. `mCounter` goes up when an animation starts and down when it
 * ends, and it is handed to `createPath`. `FloatAnimation` is a separate view `Animation` that
 * drives the same kind of motion from a `PathMeasure`.
 */
package com.baijiayun.liveuibase.liveshow.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.RelativeLayout

import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

/**
 * A null config throws NullPointerException here, at construction.
 */
class TCPathAnimator(config: Config?) : TCAbstractPathAnimator(config!!) {
    private val mCounter: AtomicInteger = AtomicInteger(0)
    private val mRandom: Random
    private val mHandler: Handler
    private var mCurrentPathCounts = 0
    private var mPathVec: HashMap<Int, Path?>

    /**
     * 前 MAX_PATH_COUNTS 条路径新建并缓存，之后随机复用已缓存的路径
     */
    override fun start(child: View, parent: ViewGroup, xValue: Int) {
        val heartSize = RelativeLayout.LayoutParams(mConfig.heartWidth, mConfig.heartHeight)
        heartSize.addRule(RelativeLayout.ALIGN_PARENT_END)
        // The view is pinned to the parent's end edge, so xValue is its distance from that edge,
        // not from the start.
        heartSize.marginEnd = xValue
        parent.addView(child, heartSize)

        //通过随机数确定自己的路径
        val path: Path?
        if (++mCurrentPathCounts > MAX_PATH_COUNTS) {
            // Cached keys run from 1 to MAX_PATH_COUNTS, so the random index is mapped into that
            // range; for example nextInt() = -23 gives -23 % 10 = -3, abs gives 3, plus 1 gives
            // key 4.
            path = mPathVec[Math.abs(mRandom.nextInt() % MAX_PATH_COUNTS) + 1]
        } else {
            path = createPath(mCounter, parent, 2)
            // Stored under the incremented count, so the first ten calls fill keys 1 to 10.
            mPathVec[mCurrentPathCounts] = path
        }

        //移动轨迹动画
        val objectAnimator = ObjectAnimator.ofFloat(child, "translationX", "translationY", path)
        // Rotation is set once and is not animated.
        child.rotation = randomRotation()
        //透明度动画
        val alpha = ObjectAnimator.ofFloat(child, "alpha",
            1.0f,
            0.6f,
            0.2f,
            0.0f)
        //大小动画
        val scaleX = ObjectAnimator.ofFloat(child, "scaleX",
            1f,
            0.8f,
            0.6f,
            0.4f)
        val scaleY = ObjectAnimator.ofFloat(child, "scaleY",
            1f,
            0.8f,
            0.6f,
            0.4f)

        scaleX.interpolator = DecelerateInterpolator()
        scaleY.interpolator = DecelerateInterpolator()

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Removal is posted to the main-thread handler rather than done inside the end
                // callback.
                mHandler.post { parent.removeView(child) }
                mCounter.decrementAndGet()
            }

            override fun onAnimationStart(animation: Animator) {
                mCounter.incrementAndGet()
            }
        })
        animatorSet.playTogether(objectAnimator, alpha, scaleX, scaleY)
        // Duration and interpolator set on the set apply to all four child animators.
        animatorSet.duration = mConfig.animDuration
        animatorSet.interpolator = LinearInterpolator()//线性
        animatorSet.start()
    }

    init {
        mRandom = Random()
        mHandler = Handler(Looper.getMainLooper())
        mPathVec = HashMap()
    }

    class FloatAnimation(path: Path?, private val mRotation: Float, animParent: android.view.View?, private val mView: android.view.View?) :
        Animation() {
        private val mPm: PathMeasure
        private val mDistance: Float
        /**
         * Each frame places the view at interpolatedTime of the path length. It shrinks by the
         * cube of time, so at t = 0.5 scale = 1 - 0.125 * 0.6 = 0.925, and at t = 1 scale = 0.4.
         * Alpha falls linearly from 1 to 0.
         */
        public override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val mMatrix = t.matrix
            mPm.getMatrix(mDistance * interpolatedTime, mMatrix, PathMeasure.POSITION_MATRIX_FLAG)
            mView!!.rotation = mRotation
            val scale = 1f - interpolatedTime * interpolatedTime * interpolatedTime * 0.6f
            Log.d(TAG, "$scale***${mRotation * interpolatedTime}***$interpolatedTime")

            mView.scaleX = scale
            mView.scaleY = scale
            t.alpha = 1 - interpolatedTime
        }

        init {
            mPm = PathMeasure(path, false)
            mDistance = mPm.length
            // Needs a non-null parent, and switches it to a hardware layer for as long as the
            // animation object is in use.
            animParent!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    companion object {
        private val TAG = TCPathAnimator::class.java.simpleName
        /**
         * Caps how many distinct paths are created; later hearts reuse these paths.
         */
        private const val MAX_PATH_COUNTS = 10
    }
}
