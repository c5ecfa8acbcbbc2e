/*
 * Lets its children be dragged straight down and reports the drag to a Callback. ViewDragHelper
 * handles the touches: the layout hands it both intercepted and direct events, DragCallback limits
 * movement to downward and turns the top offset into progress, and on release either reports
 * finish or reports cancel and animates the child back to the top, which computeScroll keeps
 * stepping.
 */
package com.ralronex.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A frame whose content the user can drag down to leave (the image gallery): the callback hears
 * when a pull starts, how far it has gone (0 to 1 of the height), and whether it was let go early
 * (the content springs back) or past a quarter of the height (finish).
 */
public class PullBackLayout extends FrameLayout {

    public interface Callback {
        void onPullStart();

        void onPullProgress(float progress);

        void onPullCancel();

        void onPullFinish();
    }

    private final ViewDragHelper dragHelper;
    private Callback callback;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A sensitivity of 1/8 makes the helper's touch slop eight times the default, so a finger
        // must travel further before a drag is captured.
        dragHelper = ViewDragHelper.create(this, 1f / 8f, new DragCallback());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consuming every event keeps later moves and the release flowing to the helper once a
        // drag has begun.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the spring-back started in onViewReleased one frame at a time until it settles.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Any child may be dragged.
            return true;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top is never allowed above 0, so the content cannot be pulled upward.
            return Math.max(0, top);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The child stays at left 0 whatever the finger's horizontal motion.
            return 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero range is needed for the helper to treat vertical movement as a drag; an
            // unlaid-out view of height 0 cannot start one.
            return getHeight();
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (callback != null) {
                callback.onPullStart();
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (callback != null && getHeight() > 0) {
                // With height 1000 and top 250 the progress is 0.25; the height check avoids
                // dividing by zero.
                callback.onPullProgress(Math.min(1f, (float) top / getHeight()));
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Integer division: with height 1000, a top of 251 finishes and 250 springs back. On
            // finish the child stays where it was released.
            if (releasedChild.getTop() > getHeight() / 4) {
                if (callback != null) {
                    callback.onPullFinish();
                }
            } else {
                if (callback != null) {
                    callback.onPullCancel();
                }
                // Only starts the animation; computeScroll carries it on.
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }
    }
}
