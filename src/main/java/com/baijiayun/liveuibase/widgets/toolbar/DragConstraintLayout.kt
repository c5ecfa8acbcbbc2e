/*
 * Lets a ConstraintLayout be dragged by touch while its children keep receiving ordinary taps. On
 * ACTION_DOWN it records the raw pointer position. On ACTION_MOVE it shifts its own bounds by the
 * pointer delta, clamps them to a bounding area and mirrors the result into its margins. On
 * ACTION_UP it claims the gesture only if a drag took place. The bounding area comes from the
 * display metrics, with the status bar removed in portrait, or from the parent's measured size
 * when the styled attribute asks for it.
 */
package com.baijiayun.liveuibase.widgets.toolbar

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.liveuibase.R
import kotlin.jvm.JvmOverloads
import kotlin.math.absoluteValue

class DragConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Minimum offset in pixels, on either axis, before the first drag step is applied, so small
     * finger jitter during a tap does not move the view.
     */
    private val threshold = 50

    private var useParentContainer = false

    private var lastX = 0
    private var lastY = 0
    private var dx = 0
    private var dy = 0
    /**
     * Becomes true on the first applied move of a gesture and is cleared on ACTION_DOWN; once it
     * is set, every later move is applied regardless of the threshold.
     */
    private var hasMove = false

    /**
     * Width and height of the area the view is clamped to, in pixels; recomputed on configuration
     * changes and, with useParentContainer, on every ACTION_DOWN.
     */
    private var screenWidth = 0
    private var screenHeight = 0
    private var statusBarHeight = 0


    init {
        attrs?.let {
            val t = context.obtainStyledAttributes(it, R.styleable.BJYDragLayout)
            useParentContainer = t.getBoolean(R.styleable.BJYDragLayout_BJYUserParentContainer, false)
            t.recycle()
        }

        initScreenParam(context)
    }

    /**
     * Example: if left goes from 100 to 130 and top from 200 to 210, max(30, 10) = 30, which is
     * not above 50, so nothing moves unless hasMove is already true.
     */
    private fun checkNeedLayout(curLeft: Int, newLeft: Int, curTop: Int, newTop: Int) =
            maxOf((curLeft - newLeft).absoluteValue, (curTop - newTop).absoluteValue) > threshold || hasMove

    private fun initScreenParam(context: Context) {
        val dm = DisplayMetrics()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        screenHeight = dm.heightPixels
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        // Only portrait subtracts the status bar height; in landscape the full display height is
        // used.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenHeight -= statusBarHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the bounds because the display width and height swap on rotation.
        initScreenParam(context)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                hasMove = false
                lastX = ev.rawX.toInt()
                lastY = ev.rawY.toInt()
                // The parent's measured size is read when each gesture starts, so it replaces the
                // screen values until the next configuration change.
                if (useParentContainer && parent is ViewGroup) {
                    screenWidth = (parent as ViewGroup).measuredWidth
                    screenHeight = (parent as ViewGroup).measuredHeight
                }
            }
            MotionEvent.ACTION_MOVE -> {
                dx = ev.rawX.toInt() - lastX
                dy = ev.rawY.toInt() - lastY
                // While no move has been applied, lastX and lastY still hold the down position, so
                // dx and dy add up from the start of the gesture until the threshold is crossed.
                var l = left + dx
                var newTop = top + dy
                var r = right + dx
                var b = bottom + dy
                if (l < 0) {
                    l = 0
                    r = width
                }
                // Clamping keeps the size unchanged. For example, with screenWidth 1080, width 200
                // and l 950, r would be 1150, so l becomes 880 and r becomes 1080.
                if (r > screenWidth) {
                    l = screenWidth - width
                    r = screenWidth
                }
                if (newTop < 0) {
                    newTop = 0
                    b = height
                }
                if (b > screenHeight) {
                    newTop = screenHeight - height
                    b = screenHeight
                }
                if (checkNeedLayout(left, l, top, newTop)) {
                    layout(l, newTop, r, b)
                    // The margins are written as well as the bounds, so a later layout pass that
                    // uses these params keeps the dragged position instead of snapping back.
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        (layoutParams as ViewGroup.MarginLayoutParams).apply {
                            leftMargin = l
                            topMargin = newTop
                            rightMargin = screenWidth - r
                            bottomMargin = screenHeight - b
                        }
                    }
                    lastX = ev.rawX.toInt()
                    lastY = ev.rawY.toInt()
                    hasMove = true
                }
            }

            MotionEvent.ACTION_UP -> {
                // Returning true intercepts the up event, so the child under the finger receives a
                // cancel instead of a click after a drag.
                return hasMove
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
