/*
 * Makes a frame that follows the finger. ACTION_DOWN records the raw touch point and the current
 * translation, ACTION_MOVE turns the raw offset into a new translation once it passes the touch
 * slop, and ACTION_UP counts a touch that never passed it as a tap.
 */
package com.weldemex.commonlib.view.floatView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.weldemex.commonlib.view.floatView.listener.FloatClickListener;

/**
 * A floating view's root: it follows the finger while draggable, and a touch that does not move
 * it past the touch slop is a tap for its FloatClickListener.
 */
public class FloatRootView extends FrameLayout {

    public Context context;
    public FloatClickListener floatClickListener;
    public boolean draggable = true;
    private final int touchSlop;
    private float downRawX;
    private float downRawY;
    private float downTranslationX;
    private float downTranslationY;
    private boolean dragging;

    public FloatRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The slop is scaled for the device's density, in pixels.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setFloatClickListener(FloatClickListener listener) {
        floatClickListener = listener;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The translation is taken at the start, so each move sets it from this base plus
                // the total offset instead of adding step by step.
                downTranslationX = getTranslationX();
                downTranslationY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Raw screen coordinates are used because the view itself moves, and view-relative
                // ones would shift under the finger.
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // With a slop of 8 px, dx 6 and dy 6 give about 8.49 and start a drag. The flag is
                // set even when the view is not draggable, so a long move is still not a tap.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && draggable) {
                    setTranslationX(downTranslationX + dx);
                    setTranslationY(downTranslationY + dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            default:
                // Other actions, cancel among them, go to FrameLayout; dragging is cleared again
                // at the next down.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // With a listener set, the result is true whatever super returned.
        boolean handled = super.performClick();
        if (floatClickListener != null) {
            floatClickListener.onClick(this);
            return true;
        }
        return handled;
    }
}
