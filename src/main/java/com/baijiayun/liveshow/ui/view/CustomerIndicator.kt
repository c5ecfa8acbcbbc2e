/*
 * Shows a row or column of small indicator views, one per page, and marks one as selected by
 * swapping its background and playing an animator on it. Styled attributes are read into a Config,
 * which initialize turns into sizes, drawables, layout direction and four animators: a timed pair
 * for page changes and a zero-duration pair that snaps views to their end state. createIndicators
 * must run first to build the child views and set the starting selection. animatePageSelected then
 * moves the selection between children by index, and mLastPosition holds the currently selected
 * index for both methods.
 */
package com.baijiayun.liveshow.ui.view

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import com.baijiayun.liveshow.ui.R

open class CustomerIndicator : LinearLayout {
    /**
     * Index of the selected child, or -1 when none is selected; animatePageSelected does nothing
     * when asked for this same index.
     */
    var mLastPosition: Int = -1
    /**
     * Played on the newly selected indicator; the "in" animators below play the same motion
     * backwards on the indicator being deselected.
     */
    private var mAnimatorOut: Animator? = null
    /**
     * The immediate variants have duration 0 and are started then ended at once in
     * createIndicators, so each view lands on its final animated state without visible motion.
     */
    private var mImmediateAnimatorOut: Animator? = null

    private var mAnimatorIn: Animator? = null
    private var mImmediateAnimatorIn: Animator? = null

    private var mIndicatorCreatedListener: IndicatorCreatedListener? = null
    private var mIndicatorBackgroundResId: Int = 0
    private var mIndicatorUnselectedBackgroundResId: Int = 0
    /**
     * Width, height and margin are in pixels; initialize replaces these -1 values before any
     * indicator is added.
     */
    private var mIndicatorMargin: Int = -1
    private var mIndicatorWidth: Int = -1
    private var mIndicatorHeight: Int = -1

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Adds one blank child sized to the indicator dimensions, with the margin on both sides along
     * the layout direction, so neighbours sit two margins apart (15 px margins leave a 30 px gap);
     * createIndicators sets its background later.
     */
    private fun addIndicator(orientation: Int) {
        val indicator = View(context)
        val lp = generateDefaultLayoutParams()
        lp.width = mIndicatorWidth
        lp.height = mIndicatorHeight
        if (orientation == HORIZONTAL) {
            lp.rightMargin = mIndicatorMargin
            lp.leftMargin = mIndicatorMargin
        } else {
            lp.bottomMargin = mIndicatorMargin
            lp.topMargin = mIndicatorMargin
        }
        addView(indicator, lp)
    }

    private fun createAnimatorIn(config: Config): Animator {
        val animatorIn: Animator
        // Without a dedicated reverse animator, the forward animator is reused and played
        // backwards through ReverseInterpolator.
        if (config.animatorReverseResId == 0) {
            animatorIn = AnimatorInflater.loadAnimator(context, config.animatorResId)
            animatorIn.interpolator = ReverseInterpolator()
        } else {
            animatorIn = AnimatorInflater.loadAnimator(context, config.animatorReverseResId)
        }
        return animatorIn
    }

    private fun createAnimatorOut(config: Config): Animator {
        val animatorOut = AnimatorInflater.loadAnimator(context, config.animatorResId)
        return animatorOut
    }

    private fun handleTypedArray(context: Context?, attrs: AttributeSet?): Config {
        val config = Config()
        if (attrs != null && context != null) {
            // Sizes, orientation and gravity fall back to -1 when unset, which marks them for
            // initialize to replace with defaults.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerIndicator)
            config.width = typedArray.getDimensionPixelSize(R.styleable.CustomerIndicator_ci_width, -1)
            config.height = typedArray.getDimensionPixelSize(R.styleable.CustomerIndicator_ci_height, -1)
            config.margin = typedArray.getDimensionPixelSize(R.styleable.CustomerIndicator_ci_margin, -1)

            config.animatorResId = typedArray.getResourceId(R.styleable.CustomerIndicator_ci_animator,
                    R.animator.bjls_scale_with_alpha)
            config.animatorReverseResId = typedArray.getResourceId(R.styleable.CustomerIndicator_ci_animator_reverse, 0)

            config.backgroundResId = typedArray.getResourceId(R.styleable.CustomerIndicator_ci_drawable,
                    R.drawable.bjls_white_radius)
            // An unset unselected drawable falls back to the selected one, so both states then
            // look alike apart from the animation.
            config.unselectedBackgroundId = typedArray.getResourceId(R.styleable.CustomerIndicator_ci_drawable_unselected, config.backgroundResId)

            config.orientation = typedArray.getInt(R.styleable.CustomerIndicator_liveshow_ci_orientation, -1)
            config.gravity = typedArray.getInt(R.styleable.CustomerIndicator_liveshow_ci_gravity, -1)
            // The TypedArray is released here and must not be read afterwards.
            typedArray.recycle()
        }
        return config
    }

    private fun init(context: Context?, attrs: AttributeSet?) {
        val config = handleTypedArray(context, attrs)
        initialize(config)
        // In the layout editor nothing drives this view, so three sample indicators are shown with
        // the second one selected.
        if (isInEditMode) {
            createIndicators(3, 1)
        }
    }

    private fun initialize(config: Config) {
        val density = resources.displayMetrics

        // Converts 5 dp to pixels, rounded to nearest; at density 3.0 this is 15 + 0.5 → 15. The
        // same value is the fallback for width, height and margin.
        val defaultIndicatorWidth = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_INDICATOR_WIDTH.toFloat(), density) + 0.5f).toInt()
        mIndicatorWidth = if (config.width < 0) defaultIndicatorWidth else config.width
        mIndicatorHeight = if (config.height < 0) defaultIndicatorWidth else config.height
        mIndicatorMargin = if (config.margin < 0) defaultIndicatorWidth else config.margin

        mAnimatorOut = createAnimatorOut(config)
        // A separate instance is inflated so that zeroing its duration leaves the timing of
        // mAnimatorOut untouched.
        mImmediateAnimatorOut = createAnimatorOut(config)
        mImmediateAnimatorOut?.duration = 0

        mAnimatorIn = createAnimatorIn(config)
        mImmediateAnimatorIn = createAnimatorIn(config)
        mImmediateAnimatorIn?.duration = 0

        mIndicatorBackgroundResId = if (config.backgroundResId == 0) R.drawable.bjls_white_radius else config.backgroundResId
        // When no unselected drawable is set, the selected drawable id from the config is used.
        mIndicatorUnselectedBackgroundResId = if (config.unselectedBackgroundId == 0) config.backgroundResId else config.unselectedBackgroundId
        // Only the attribute value 1 gives a vertical strip; -1 (unset) or any other value gives
        // horizontal.
        orientation = if (config.orientation != 1) HORIZONTAL else VERTICAL
        // A negative (unset) gravity centres the indicators.
        gravity = if (config.gravity >= 0) config.gravity else Gravity.CENTER
    }


    private fun setIndicatorCreatedListener(indicatorCreatedListener: IndicatorCreatedListener?) {
        this.mIndicatorCreatedListener = indicatorCreatedListener
    }

    fun animatePageSelected(position: Int) {
        if (mLastPosition == position) {
            return
        }

        // Running animators are ended first so their current target jumps to its final state
        // before the animator is aimed at another view.
        if (mAnimatorIn != null && mAnimatorIn!!.isRunning) {
            mAnimatorIn?.end()
            mAnimatorIn?.cancel()
        }

        if (mAnimatorOut != null && mAnimatorOut!!.isRunning) {
            mAnimatorOut?.end()
            mAnimatorOut?.cancel()
        }

        // The previously selected child gets the unselected drawable and the reverse animation;
        // this is skipped when nothing was selected.
        if (mLastPosition >= 0) {
            getChildAt(mLastPosition)?.let {
                it.setBackgroundResource(mIndicatorUnselectedBackgroundResId)
                mAnimatorIn?.setTarget(it)
                mAnimatorIn?.start()
            }

        }
        // getChildAt returns null for an index outside 0 until childCount; then no child is
        // highlighted, but mLastPosition is still set to position.
        val currentIndicator = getChildAt(position)
        if (currentIndicator != null) {
            currentIndicator.setBackgroundResource(mIndicatorBackgroundResId)
            mAnimatorOut?.setTarget(currentIndicator)
            mAnimatorOut?.start()
        }
        mLastPosition = position
    }

    fun createIndicators(size: Int, position: Int) {
        // A size of 0 or 1 shows no indicator: earlier indicators are removed and none is selected.
        if (size <= 1) {
            removeAllViews()
            mLastPosition = -1
            return
        }

        // The immediate animators are finished before reuse so that none is mid-run when it is
        // retargeted below.
        if (mImmediateAnimatorOut != null && mImmediateAnimatorOut!!.isRunning) {
            mImmediateAnimatorOut?.end()
            mImmediateAnimatorOut?.cancel()
        }

        if (mImmediateAnimatorIn != null && mImmediateAnimatorIn!!.isRunning) {
            mImmediateAnimatorIn?.end()
            mImmediateAnimatorIn?.cancel()
        }

        // Existing children are kept and their count is trimmed or topped up to size. With 5
        // children and size 3, children 3 and 4 are removed; with 2 children and size 4, two are
        // added.
        val count: Int = childCount
        if (size < count) {
            removeViews(size, count - size)
        } else {
            if (size > count) {
                val addCount = size - count
                val orientation = getOrientation()
                for ((i) in (0 until addCount).withIndex()) {
                    addIndicator(orientation)
                }
            }
        }

        // Every child is reset. The child at position gets the selected drawable and the end state
        // of the out animation; all others get the unselected drawable and the end state of the in
        // animation. A position outside the range leaves all of them unselected.
        for (i in 0 until size) {
            val indicator = getChildAt(i)

            if (position == i) {
                indicator.setBackgroundResource(mIndicatorBackgroundResId)
                mImmediateAnimatorOut?.setTarget(indicator)
                mImmediateAnimatorOut?.start()
                mImmediateAnimatorOut?.end()
            } else {
                indicator.setBackgroundResource(mIndicatorUnselectedBackgroundResId)
                mImmediateAnimatorIn?.setTarget(indicator)
                mImmediateAnimatorIn?.start()
                mImmediateAnimatorIn?.end()
            }

            // When a listener is set, it sees each indicator after its state has been applied.
            mIndicatorCreatedListener?.onIndicatorCreated(indicator, i)
        }

        mLastPosition = position
    }


    inner class ReverseInterpolator : Interpolator {

        /**
         * Maps progress t to |1 - t|, so the animation runs from its end values back to its start;
         * for example 0.25 → 0.75.
         */
        override fun getInterpolation(value: Float): Float = Math.abs(1.0f - value)
    }

    public interface IndicatorCreatedListener {
        fun onIndicatorCreated(view: View?, position: Int)
    }

    companion object {
        private val DEFAULT_INDICATOR_WIDTH = 5
    }
}
