package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns a horizontal swipe across the player's controller into a seek: the whole width of the
 * view spans the whole video.
 */
public class ControllerTouchHelper {
    private final int touchSlop;
    private int videoWidth;
    private int videoHeight;
    private float downX;
    private boolean swiping;

    public ControllerTouchHelper(Activity activity) {
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    /**
     * @return the position (ms) a finished swipe seeks to, or -1 while the gesture is no finished
     * swipe
     */
    public int onTouchEvent(MotionEvent event, int viewWidth, int position, int duration) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                swiping = false;
                return -1;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    swiping = true;
                }
                return -1;
            case MotionEvent.ACTION_UP:
                if (!swiping || viewWidth <= 0 || duration <= 0) {
                    return -1;
                }
                swiping = false;
                long target = position + (long) ((event.getX() - downX) / viewWidth * duration);
                return (int) Math.max(0, Math.min(duration, target));
            default:
                swiping = false;
                return -1;
        }
    }
}
