/*
 * A courseware panel that captures every touch for itself. It feeds all touches to a double-tap
 * detector and, when dragging is enabled, moves itself by translation while staying inside its
 * parent's bounds. Courseware views are inserted beneath any other children. Double-tap handling
 * and drag handling are independent, so double taps are reported even while dragging is disabled.
 */
package com.weldemex.live.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import util.ScreenUtils
import androidx.core.view.GestureDetectorCompat

class SubCoursewareLayout : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr)

    /**
     * The detector is fed every event from onTouchEvent, so it sees full tap sequences whatever
     * the drag state.
     */
    private val gestureDetector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            doubleClickAction?.invoke()
            return true
        }
    })

    private var doubleClickAction: (() -> Unit)? = null

    /**
     * Inserting at index 0 keeps the courseware behind any other children, filling the panel.
     */
    fun addCourseware(courseware: View) {
        addView(
            ScreenUtils.removeFromParent(courseware),
            0,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Every touch is intercepted, so child views such as the courseware never receive touches, and
     * all events reach onTouchEvent.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?) = true

    fun disableDrag() {
        dragEnabled = false
    }

    fun enableDrag() {
        dragEnabled = true
    }

    private var dragEnabled = false
    private var downX = 0f
    private var downY = 0f

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (!dragEnabled) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // The down point is never updated, because event coordinates are local to this
                // view and the view moves with the finger. For example, with a down at x=50, a
                // move to x=60 shifts the view 10 px, and the next event at the same screen spot
                // reads x=50 again, giving a delta of 0.
                var deltaX = event.x - downX
                var deltaY = event.y - downY
                if (deltaX == 0f && deltaY == 0f) {
                    return true
                }
                val parent = parent ?: return true
                val parentView = parent as View
                val location = IntArray(2)
                getLocationInWindow(location)
                val parentLocation = IntArray(2)
                parentView.getLocationInWindow(parentLocation)
                // Bounds are measured relative to the parent in window coordinates, which already
                // include the current translation. With a parent width of 1000, left 900 and width
                // 80, right is 980, so a delta of 50 is cut to 20.
                val left = location[0] - parentLocation[0]
                val right = left + measuredWidth
                val top = location[1] - parentLocation[1]
                val bottom = top + measuredHeight
                // Keep the view inside the bounds of its parent while dragging
                if (left + deltaX < 0) {
                    deltaX = 0f - left
                } else if (right + deltaX > parentView.measuredWidth) {
                    deltaX = (parentView.measuredWidth - right).toFloat()
                }
                if (top + deltaY < 0) {
                    deltaY = 0f - top
                } else if (bottom + deltaY > parentView.measuredHeight) {
                    deltaY = (parentView.measuredHeight - bottom).toFloat()
                }

                // Translation accumulates, so the view's layout position stays where it was and
                // only its drawn position moves.
                translationX += deltaX
                translationY += deltaY
            }
            else -> {}
        }
        return true
    }

    fun setDoubleClickListener(doubleClickListener: () -> Unit) {
        doubleClickAction = doubleClickListener
    }
}
