/*
 * Feeds every touch through one GestureDetector and fans its callbacks out to up to two listeners:
 * a GenseePlayerListener and a PlayerGestureListener, chosen by the overloaded setter. Direction
 * is judged from the total movement since the gesture began, not per step, and the side from where
 * the finger first went down. The seeking flag links the detector's horizontal scrolls to the raw
 * ACTION_UP seen in onTouchEvent, since the detector reports no end of a scroll.
 */
package com.weldemex.kuozhi.cuour.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import gesture.GenseePlayerListener;
import gesture.PlayerGestureListener;

/**
 * The player's big window: it holds the video or the document and reports the touches on it to
 * the room. A vertical scroll on its right half is a volume gesture, on its left half a brightness
 * gesture; a downward fling is reported as such. The replay room's listener also gets horizontal
 * scrolls (seeking), their end when the finger lifts, and taps told from double taps.
 */
public class GenseeTopFragment extends FrameLayout {

    private GenseePlayerListener listener;
    private PlayerGestureListener replayListener;
    /**
     * Set by a horizontal scroll for the replay listener and cleared on the next finger lift, so
     * the end of a seek is reported once.
     */
    private boolean seeking;
    private final GestureDetector detector;

    public GenseeTopFragment(Context context) {
        this(context, null);
    }

    public GenseeTopFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SimpleOnGestureListener also implements the double-tap interface, so the detector
        // delivers onSingleTapConfirmed and onDoubleTap here too.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (listener != null) {
                    listener.onDown(e);
                }
                if (replayListener != null) {
                    replayListener.onDown(e);
                }
                // Returning true from onDown is what makes the detector go on to report scrolls,
                // flings and taps for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (replayListener != null) {
                    replayListener.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (replayListener != null) {
                    replayListener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                if (listener != null) {
                    listener.onShowPress(e);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // e1 can be null when the detector did not see the gesture's down event; such
                // scrolls are not claimed.
                if (e1 == null) {
                    return false;
                }
                // Vertical when the total vertical travel exceeds the horizontal: down 80 px and
                // right 30 px is vertical, and ties count as horizontal. Right half when the start
                // x is past half the width, e.g. x 600 on a 1000 px view.
                boolean vertical = Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX());
                boolean right = e1.getX() > getWidth() / 2f;
                // This listener gets every scroll raw, plus a volume or brightness call for
                // vertical ones; horizontal scrolls get nothing more.
                if (listener != null) {
                    listener.onScroll(e1, e2, distanceX, distanceY);
                    if (vertical && right) {
                        listener.onVolumeGesture(e1, e2, distanceX, distanceY);
                    } else if (vertical) {
                        listener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                    }
                }
                // The replay listener gets one call per scroll step: seek when horizontal, else
                // volume or brightness by side.
                if (replayListener != null) {
                    if (!vertical) {
                        seeking = true;
                        replayListener.onHorizontalScroll(e1, e2, distanceX, distanceY);
                    } else if (right) {
                        replayListener.onVolumeScroll(e1, e2, distanceX, distanceY);
                    } else {
                        replayListener.onBrightnessScroll(e1, e2, distanceX, distanceY);
                    }
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as downward only when its vertical velocity is positive (downward
                // on screen) and larger in size than the horizontal one.
                if (listener != null && velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
                    listener.onFlingDown(e2);
                }
                return true;
            }
        });
    }

    public void setGenseePlayerListener(GenseePlayerListener listener) {
        this.listener = listener;
    }

    public void setGenseePlayerListener(PlayerGestureListener replayListener) {
        this.replayListener = replayListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = detector.onTouchEvent(event);
        // Checked after the detector has seen the lift, ending the seek once per gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && seeking) {
            seeking = false;
            replayListener.onHorizontalScrollEnd(event);
        }
        // Falls back to the FrameLayout's own handling only when the detector did not consume the
        // event.
        return handled || super.onTouchEvent(event);
    }
}
