package gesture;

import android.view.MotionEvent;

/**
 * What the replay player's big window reports of the touches on it: a press, a tap, a double tap,
 * a horizontal scroll (seeking) and its end, and a vertical scroll on the right half (volume) or
 * the left half (brightness).
 */
public interface PlayerGestureListener {
    void onDown(MotionEvent event);

    void onSingleTap(MotionEvent event);

    void onDoubleTap(MotionEvent event);

    void onHorizontalScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY);

    void onHorizontalScrollEnd(MotionEvent event);

    void onVolumeScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY);

    void onBrightnessScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY);
}
