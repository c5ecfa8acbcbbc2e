/*
 * Wraps ScrollView so that a gesture moving mostly sideways is not taken over by the vertical
 * scroll, and forwards each scroll change to an optional listener. Each ACTION_MOVE is measured
 * against the point recorded on the ACTION_DOWN of the same gesture.
 */
package com.ralronex.wujiaxinli.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * A vertical scroll view that leaves horizontal drags to its children (horizontal lists inside it
 * keep scrolling) and tells its listener of every scroll change.
 */
public class ESNoHScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(ESNoHScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    private OnScrollChangedListener listener;
    /**
     * The platform's minimum movement, in pixels, before a move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;

    public ESNoHScrollView(Context context) {
        this(context, null);
    }

    public ESNoHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Interception is declined only when the sideways distance passes the slop and is
                // larger than the vertical one. With slop 16, dx 30 and dy 10 leave the move to
                // the child, but dx 10 does not.
                if (dx > touchSlop && dx > dy) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // ScrollView's own handling runs first, then the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
