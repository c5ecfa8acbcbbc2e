package gesture;

import android.view.MotionEvent;

/**
 * What the live player's big window reports of the touches on it: a tap, a press, a scroll and,
 * for a vertical scroll, whether it changes the volume (right half) or the brightness (left
 * half).
 */
public interface GenseePlayerListener {
    void onDown(MotionEvent e);

    void onShowPress(MotionEvent e);

    void onSingleTapUp(MotionEvent e);

    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onFlingDown(MotionEvent e);

    void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
}
