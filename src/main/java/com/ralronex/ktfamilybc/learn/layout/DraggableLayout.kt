/*
 * Lets the user drag this view inside its parent by changing its translation, while still
 * reporting single taps as clicks. When dragEnabled is true, onTouchEvent consumes every event. It
 * feeds each event to a gesture detector that calls the stored click listener on a tap. It also
 * moves the view by the finger's offset from the down point, clamped to the parent's measured
 * bounds, with bottomOffset kept free at the bottom.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.ralronex.baselib.widget.roundview.RoundFrameLayout

open class DraggableLayout : RoundFrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val gestureHelper: GestureDetectorCompat =
            GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    clickListener?.onClick(this@DraggableLayout)
                    return super.onSingleTapUp(e)
                }
            })
    private var downX = 0f
    private var downY = 0f
    private var clickListener: OnClickListener? = null

    var dragEnabled: Boolean = true

    /**
     * 距离底部的偏移量
     */
    var bottomOffset = 0

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) {
            return super.onTouchEvent(event)
        }
        // Only while dragging is on: otherwise the superclass's click handling reports the tap.
        gestureHelper.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // event.x is relative to the view, which moves with its translation. After each
                // move the finger is back at the down point in view coordinates, so each offset is
                // the finger's change since the last move.
                downX = event.x
                downY = event.y
            }

            MotionEvent.ACTION_MOVE -> {
                var offsetX = event.x - downX
                var offsetY = event.y - downY
                if (offsetX == 0f && offsetY == 0f) {
                    return true
                }
                val parent = parent ?: return true
                val parentView = parent as View
                val x1 = left + translationX
                val x2 = right + translationX
                val y1 = top + translationY
                val y2 = bottom + translationY
                // 限制界限
                if (x1 + offsetX < 0) {
                    offsetX = 0 - x1
                } else if (x2 + offsetX > parentView.measuredWidth) {
                    offsetX = parentView.measuredWidth - x2
                }
                if (y1 + offsetY < 0) {
                    offsetY = 0 - y1
                } else if (y2 + offsetY > parentView.measuredHeight - bottomOffset) {
                    offsetY = (parentView.measuredHeight - bottomOffset) - y2
                }
                translationX += offsetX
                translationY += offsetY
            }
        }
        // Returning true for every action keeps later events coming to this view, even when there
        // is no parent.
        return true
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is kept for the gesture detector's tap callback, because super's click
        // handling is bypassed while dragging is on.
        super.setOnClickListener(l)
        clickListener = l
    }
}
